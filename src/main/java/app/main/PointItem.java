/*
 * Holds one reward-points entry as public string fields plus an integer order, with plain getters
 * and setters. ORDER_COMPARATOR sorts entries by order, smallest first.
 */
package app.main;

import java.util.Comparator;

public class PointItem {
    public String title;
    public String description;
    /**
     * The amount is kept as text, not as a number.
     */
    public String rupees;
    public String pointLabel;
    public String imageUrl;
    public String link;
    public String code;
    /**
     * The only numeric field; it sets the sort position used by ORDER_COMPARATOR.
     */
    public int order;

    public static final Comparator<PointItem> ORDER_COMPARATOR = new Comparator<PointItem>() {
        @Override
        public int compare(PointItem o1, PointItem o2) {
            // Subtracting gives the sign of the comparison, e.g. orders 3 and 1 give 2, so the
            // item with order 1 sorts first; equal orders give 0.
            return o1.getOrder() - o2.getOrder();
        }
    };

    public String getDescription() {
        return description;
    }

    public String getRupees() {
        return rupees;
    }

    public int getOrder() {
        return order;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getPointLabel() {
        return pointLabel;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCode() {
        return code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRupees(String rupees) {
        this.rupees = rupees;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPointLabel(String pointLabel) {
        this.pointLabel = pointLabel;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
