/*
 * Help section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.Help.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class HelpFragment extends SectionFragment {

    public HelpFragment() {
        super(R.string.Help);
    }
}
