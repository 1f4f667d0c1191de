// Stand-in for the kayak library's BFragment (an outside library that no registry serves).
package com.kayak.android.app;

import android.support.v4.app.Fragment;

public class BFragment extends Fragment {
}
