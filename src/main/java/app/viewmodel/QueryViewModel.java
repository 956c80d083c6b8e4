/*
 * Holds the current query text as observable LiveData for its observers; setQueryText uses
 * setValue, so it must be called on the main thread.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class QueryViewModel extends AndroidViewModel {

    private final MutableLiveData<String> queryText;

    public QueryViewModel(Application application) {
        super(application);
        this.queryText = new MutableLiveData<>();
    }

    public MutableLiveData<String> getQueryText() {
        return queryText;
    }

    public void setQueryText(String text) {
        this.queryText.setValue(text);
    }

}
