/*
 * Wraps one public int id as an event object passed between components.
 */
package life.com.czc_jjq.util;

/**
 * 用来传递值
 */
public class MessageEvent {
    public int id;

    public MessageEvent(int id) {
        this.id = id;
    }

}
