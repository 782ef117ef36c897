/*
 * Carries a push notification's id, title, text, image and jump URLs and a list of action items,
 * built through the nested Builder or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, since Parcel values are read back by position.
 */
package com.getui.gtc.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.getui.gtc.push.model.ActionItem;

import java.util.ArrayList;
import java.util.List;

public class PushMessage implements Parcelable {

    private String messageId;

    private String title;

    private String content;

    private String imageUrl;

    private String jumpUrl;

    private List<ActionItem> actions;

    /**
     * Reads fields in the exact order writeToParcel writes them; the actions list starts empty and
     * is filled using ActionItem.CREATOR.
     */
    protected PushMessage(Parcel in) {
        messageId = in.readString();
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        jumpUrl = in.readString();
        actions = new ArrayList<>();
        in.readTypedList(actions, ActionItem.CREATOR);
    }

    public PushMessage(Builder builder) {
        messageId = builder.messageId;
        title = builder.title;
        content = builder.content;
        imageUrl = builder.imageUrl;
        jumpUrl = builder.jumpUrl;
        actions = new ArrayList<>();
        // Copies the builder's list, so actions added to the builder after build() do not appear
        // in this message, and each build() gets its own list.
        actions.addAll(builder.actions);
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    /**
     * Fields left unset stay null; actions begins empty, so build() always yields a non-null
     * action list.
     */
    public static class Builder {

        private String messageId;

        private String title;

        private String content;

        private String imageUrl;

        private List<ActionItem> actions = new ArrayList<>();

        private String jumpUrl;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Appends in call order and allows duplicates; the item's action and recommended fields
         * are set directly.
         */
        public Builder addAction(String action, boolean isRecommend) {
            ActionItem item = new ActionItem();
            item.action = action;
            item.recommended = isRecommend;
            this.actions.add(item);
            return this;
        }

        public PushMessage build() {
            return new PushMessage(this);
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ActionItem> getActions() {
        // Returns the message's own list, not a copy, so changes made through it affect later
        // parceling.
        return actions;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(jumpUrl);
        // Written last so the reader consumes it after the five strings; null strings are accepted
        // by Parcel.writeString.
        dest.writeTypedList(actions);
    }
}
