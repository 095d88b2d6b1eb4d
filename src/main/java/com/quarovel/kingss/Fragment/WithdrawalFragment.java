/*
 * Withdrawal section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.Withdrawal.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class WithdrawalFragment extends SectionFragment {

    public WithdrawalFragment() {
        super(R.string.Withdrawal);
    }
}
