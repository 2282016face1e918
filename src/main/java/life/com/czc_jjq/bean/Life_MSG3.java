/*
 * Holds three strings that the constructor sets and only getters expose. With no setters, nothing
 * in the class changes them after it is built.
 */
package life.com.czc_jjq.bean;

/**
 * 一条出行信息：价格、起点、终点。
 */
public class Life_MSG3 {
    private String price;
    private String start;
    private String end;

    public Life_MSG3(String price, String start, String end) {
        this.price = price;
        this.start = start;
        this.end = end;
    }

    public String getPrice() {
        return price;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
