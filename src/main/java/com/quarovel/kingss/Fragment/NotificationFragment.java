/*
 * Notification section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.Notification.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class NotificationFragment extends SectionFragment {

    public NotificationFragment() {
        super(R.string.Notification);
    }
}
