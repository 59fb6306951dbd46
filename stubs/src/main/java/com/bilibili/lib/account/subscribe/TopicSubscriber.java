// Stand-in for the account library's subscription of a publisher to one topic.
package com.bilibili.lib.account.subscribe;

public class TopicSubscriber {
    final Topic topic;

    public TopicSubscriber(Topic topic) {
        this.topic = topic;
    }
}
