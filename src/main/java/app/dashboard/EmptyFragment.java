/*
 * Declares an empty Fragment with no view or behaviour of its own.
 */
package app.dashboard;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {
}
