/*
 * Strips the characters in invalid from the search text as it is typed. It also keeps the cursor
 * at the end and shows R.id.N only while the field has text.
 */
package amodule.search.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garretix.pregnancy.R;

class InvalidCharFilterWatcher implements TextWatcher {
    final BarSearch search;
    // characters removed from the search text
    String invalid = "/\\:*?<>|\"\n\t%~!@#^&";
    /**
     * Holds the text seen before the latest edit, or the last filtered result; afterTextChanged
     * filters only when the text differs from it.
     */
    String lastString = "";

    InvalidCharFilterWatcher(BarSearch search) {
        this.search = search;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        if (!str.equals(lastString)) {
            StringBuffer paramEditableTemp = new StringBuffer();
            int len2 = str.length();
            int i = 0;
            for (; i < len2; i++) {
                if (invalid.indexOf(str.charAt(i)) < 0) paramEditableTemp.append(str.charAt(i));
            }
            lastString = paramEditableTemp.toString();
            // setText runs this watcher again, and the extra passes stop once the text equals what
            // beforeTextChanged recorded; for example, "ab?" ends as "ab".
            search.searchEdit.setText(lastString);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        lastString = text.toString();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (search.searchEdit.getText().toString().length() == 0) {
            search.findViewById(R.id.N).setVisibility(View.GONE);
        } else {
            search.findViewById(R.id.N).setVisibility(View.VISIBLE);
        }
        search.searchEdit.setSelection(text.length());
    }
}
