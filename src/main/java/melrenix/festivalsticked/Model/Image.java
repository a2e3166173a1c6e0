/*
 * Holds the small-image address that the gallery grid hands to Glide.
 */
package melrenix.festivalsticked.Model;

public class Image {
    private String small;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
