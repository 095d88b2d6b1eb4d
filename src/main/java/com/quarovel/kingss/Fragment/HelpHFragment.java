/*
 * HelpH section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.HelpH.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class HelpHFragment extends SectionFragment {

    public HelpHFragment() {
        super(R.string.HelpH);
    }
}
