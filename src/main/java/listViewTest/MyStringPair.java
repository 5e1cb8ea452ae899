package listViewTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Two strings shown as one list row (title and detail).
 */
public class MyStringPair {
    private final String columnOne;
    private final String columnTwo;

    public MyStringPair(String columnOne, String columnTwo) {
        this.columnOne = columnOne;
        this.columnTwo = columnTwo;
    }

    public String getColumnOne() {
        return columnOne;
    }

    public String getColumnTwo() {
        return columnTwo;
    }

    /**
     * count placeholder rows ("Item 1" / "Detail 1", ...), shown until the real list is set.
     */
    public static List<MyStringPair> makeData(int count) {
        List<MyStringPair> data = new ArrayList<MyStringPair>();
        for (int i = 1; i <= count; i++) {
            data.add(new MyStringPair("Item " + i, "Detail " + i));
        }
        return data;
    }
}
