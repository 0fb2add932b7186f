/*
 * Immutable value for one stored push message: all nine fields are set once by the constructor and
 * only read back through getters, with no checks on the values.
 */
package com.velleto.business.notifications;

/**
 * One stored push message, a row of the notifications table.
 */
public class NotificationItem {
    private int columnId;
    private String title;
    private String notification;
    /**
     * A stored int flag rather than a boolean; its values are not checked here.
     */
    private int isViewed;
    /**
     * Kept as the stored text; nothing here parses it.
     */
    private String dateCreated;
    private String regionId;
    private String contentId;
    private String imageUrl;
    private String contentType;

    /**
     * Arguments follow the field order; nulls are kept as given.
     */
    public NotificationItem(int columnId, String title, String notification, int isViewed, String dateCreated,
                            String regionId, String contentId, String imageUrl, String contentType) {
        this.columnId = columnId;
        this.title = title;
        this.notification = notification;
        this.isViewed = isViewed;
        this.dateCreated = dateCreated;
        this.regionId = regionId;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.contentType = contentType;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getTitle() {
        return title;
    }

    public String getNotification() {
        return notification;
    }

    public int getIsViewed() {
        return isViewed;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentType() {
        return contentType;
    }
}
