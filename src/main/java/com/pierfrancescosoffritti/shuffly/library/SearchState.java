/*
 * Holds the title, description and latest query of the current search, and publishes each new
 * query through a subject.
 */
package com.pierfrancescosoffritti.shuffly.library;

public class SearchState {

    private final rx.subjects.PublishSubject<String> queries = rx.subjects.PublishSubject.create();
    private String title, description, query;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public rx.Observable<String> getQueries() {
        // A subscriber first gets the last query set, if there is one, then each later one; reset
        // sets the stored values to null without emitting anything.
        return query != null ? queries.startWith(query) : queries;
    }

    public void setQuery(String query) {
        this.query = query;
        queries.onNext(query);
    }

    public void reset() {
        title = description = query = null;
    }
}
