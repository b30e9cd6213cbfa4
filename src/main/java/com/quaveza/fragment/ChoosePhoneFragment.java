package com.quaveza.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of SelectPhoneActivity (arguments "type" 4..11 and "etype"). Its directory of numbers
 * comes with the information area; here only what SelectPhoneActivity uses.
 */
public class ChoosePhoneFragment extends Fragment {
}
