// Stand-in for the account library's publisher of topics: a published topic reaches the observers only once a
// subscriber for it was added.
package com.bilibili.lib.account.subscribe;

public interface TopicPublisher {
    void subscribe(TopicSubscriber subscriber);

    void publish(Topic topic);
}
