/*
 * Immutable event carrier: the tag and the payload are set once in the constructor, and
 * subscribers cast the object according to the tag.
 */
package com.ty.baselibrary.eventbus;

/**
 * EventBus 传递的消息：tag 区分事件，object 携带数据（可为 null）
 */
public class EventMessage {
    private int tag;
    private Object object;

    public EventMessage(int tag, Object object) {
        this.tag = tag;
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    public Object getObject() {
        return object;
    }
}
