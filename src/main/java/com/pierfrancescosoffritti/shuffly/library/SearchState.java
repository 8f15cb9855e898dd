package com.pierfrancescosoffritti.shuffly.library;

/**
 * reset clears title, description and query but leaves `queries` as it is.
 */
public class SearchState {

    private final a.h.a_2<String> queries = a.h.a_2.c();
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

    /**
     * After reset, or before any setQuery, `queries` itself is returned.
     */
    public a.c_2<String> getQueries() {
        return query != null ? queries.a_(query) : queries;
    }

    public void setQuery(String query) {
        this.query = query;
        queries.b(query);
    }

    public void reset() {
        title = description = query = null;
    }
}
