package melrenix.festivalsticked.Model;

/**
 * One item of a category row: a category name and its image count.
 */
public class HorizontalModel {
    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getcount() {
        return count;
    }

    public void setcount(int count) {
        this.count = count;
    }
}
