/*
 * WithdrawalH section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.WithdrawalH.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class WithdrawalHFragment extends SectionFragment {

    public WithdrawalHFragment() {
        super(R.string.WithdrawalH);
    }
}
