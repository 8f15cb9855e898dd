/*
 * Process-wide event bus for payload events. post pushes into a serialized PublishSubject, and
 * getEvents hands out that same subject as an Observable. Subscribers receive only events posted
 * after they subscribe. Each event carries a name, an untyped payload object and the ContentType
 * it came from.
 */
package com.pierfrancescosoffritti.shuffly.events;

import rx.Observable;

import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;

public class PayloadEvents {

    private static PayloadEvents instance = new PayloadEvents();
    public static PayloadEvents getInstance() { return instance; }

    private final rx.subjects.Subject<BasePayloadEvent, BasePayloadEvent> subject;

    private PayloadEvents() {
        // SerializedSubject lets post be called from several threads without overlapping onNext
        // calls reaching subscribers.
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public void post(BasePayloadEvent event) {
        subject.onNext(event);
    }

    public Observable<BasePayloadEvent> getEvents() {
        return subject;
    }

    public static abstract class BasePayloadEvent {
        private String name;
        private Object payload;
        private ContentType source;

        /**
         * Package-private, so code outside this package creates events only through PayloadEvent.
         */
        BasePayloadEvent(String name, Object payload, ContentType source) {
            this.name = name;
            this.payload = payload;
            this.source = source;
        }

        public String getName() {
            return name;
        }

        public Object getPayload() {
            return payload;
        }

        public ContentType getSource() {
            return source;
        }
    }

    public static class PayloadEvent extends BasePayloadEvent {
        public PayloadEvent(String name, Object payload, ContentType source) {
            super(name, payload, source);
        }
    }

}
