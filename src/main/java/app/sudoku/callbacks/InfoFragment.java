package app.sudoku.callbacks;

import com.norbenix.sudoku.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Fragment showing two texts; tapping its view dismisses it.
 */
public class InfoFragment extends DialogFragment {
    public String title;
    public String message;

    public InfoFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false because the returned view is attached by the fragment,
        // not here.
        View inflate = layoutInflater.inflate(R.layout.fragment_info, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.info_title)).setText(this.title);
        ((TextView) inflate.findViewById(R.id.info_message)).setText(this.message);
        // Action 0 of ClickDispatcher calls dismissInternal(false, false) on this fragment when the root view is
        // tapped.
        inflate.setOnClickListener(new ClickDispatcher(0, this));
        return inflate;
    }
}
