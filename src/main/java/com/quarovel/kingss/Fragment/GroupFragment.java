/*
 * Group section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.Group.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class GroupFragment extends SectionFragment {

    public GroupFragment() {
        super(R.string.Group);
    }
}
