/*
 * Shows a person or group avatar. Each view gets a Helper from Application.createViewHelper, which
 * shows the person placeholder at once, and setAvatarUrl() then loads baseUrl plus the given path
 * with Picasso. The factory carries the base URL into each Helper it creates. The avatar type only
 * picks which placeholder is used, and that choice takes effect on the next setAvatarUrl() call,
 * so set the type first.
 */
package com.garberio.android.application.general;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;
import com.garberio.android.Application;
import com.garberio.android.R;
import com.garberio.android.utils.ViewHelper;

/**
 * An avatar image loaded from the assets base URL, with a placeholder per avatar type.
 */
public final class AvatarView extends AppCompatImageView {
    public static final int AVATAR_TYPE_PERSON = 0;
    public static final int AVATAR_TYPE_GROUP = 1;

    private final Helper helper;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        helper = Application.createViewHelper(this);
    }

    public void setAvatarType(int avatarType) {
        helper.setAvatarType(avatarType);
    }

    public void setAvatarUrl(String path) {
        helper.setAvatarUrl(path);
    }

    public static final class HelperFactory implements ViewHelper.ViewHelperFactory<AvatarView, Helper> {
        private final String baseUrl;

        public HelperFactory(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public Helper create(AvatarView view) {
            return new Helper(view, baseUrl);
        }
    }

    static final class Helper extends ViewHelper<AvatarView> {
        private final String baseUrl;

        @DrawableRes
        private int placeholder = R.drawable.avatar_person;

        Helper(AvatarView view, String baseUrl) {
            super(view);
            this.baseUrl = baseUrl;
            view.setImageResource(placeholder);
        }

        void setAvatarType(int avatarType) {
            // Any value other than AVATAR_TYPE_GROUP, including unknown ones, falls back to the
            // person placeholder. The image currently shown is not changed here.
            placeholder = avatarType == AVATAR_TYPE_GROUP ? R.drawable.avatar_group : R.drawable.avatar_person;
        }

        void setAvatarUrl(String path) {
            // An empty or null path loads null, so Picasso shows the placeholder instead of
            // requesting baseUrl alone; a failed load also ends on the placeholder.
            Picasso.with(context)
                    .load(TextUtils.isEmpty(path) ? null : baseUrl + path)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .into(view);
        }
    }
}
