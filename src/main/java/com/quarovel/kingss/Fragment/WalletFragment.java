/*
 * Wallet section: supplies the public no-argument constructor Android needs, naming itself
 * R.string.Wallet.
 */
package com.quarovel.kingss.Fragment;

import com.quarovel.kingss.R;

public class WalletFragment extends SectionFragment {

    public WalletFragment() {
        super(R.string.Wallet);
    }
}
