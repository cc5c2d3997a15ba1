/*
 * Runs the game search screen as a switch between a word list and a result pane, inside views
 * built in code. Edits in the box go to afterTextChanged, which either shows the cached hot words
 * or asks the service for suggestions through callAfterReady(89, text). The binder callbacks hand
 * their lists to SearchHandler, which calls the activity back on the main thread. Searches from
 * the box, a tapped word or the launching intent all go through search(), which hides the list and
 * either creates the one result fragment or reuses it.
 */
package com.lenovo.gamecenter.phone.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.gamecenter.platform.parsejson.model.search.AsscationSpecial;
import com.lenovo.gamecenter.platform.parsejson.model.search.HotWord;
import com.lenovo.gamecenter.platform.parsejson.model.search.SearchHotWordSpecial;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.aidl.IApiCallback;
import com.lenovo.gamecenter.platform.service.aidl.IApiService;
import com.lenovo.gamecenter.platform.service.aidl.Result;
import com.lenovo.gamecenter.platform.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen: a keyword box over the hot words (api 84) while the box is empty, the
 * suggestions for the typed text (api 89) while typing, and a SearchResultFragment for the
 * keyword searched. Started with key_search_word and key_search_source it searches at once.
 * The screen has no layout resource yet, so its views are built here.
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher {

	private static final String TAG = "SearchActivity";
	static final int MSG_SUGGESTIONS = 1;
	static final int MSG_HOT_WORDS = 2;
	static final int MSG_SHOW_RESULTS = 302;

	/**
	 * Static so SearchResultFragment can reach the screen without holding a reference to it;
	 * onCreate points it at the newest instance, and onDestroy clears it only while it still
	 * points at this one.
	 */
	private static Handler handler;
	private SearchHandler searchHandler;

	EditText searchEdit;
	private ListView wordList;
	private FrameLayout resultFrame;
	/**
	 * The last api 84 answer, kept so that an emptied box can show the hot words again without
	 * asking the service.
	 */
	private final ArrayList<String> hotWords = new ArrayList<String>();
	/**
	 * The adapter's backing list, cleared and refilled in place because the adapter holds this
	 * same object; onItemClick indexes it by position.
	 */
	final ArrayList<String> shownWords = new ArrayList<String>();
	private ArrayAdapter<String> wordAdapter;
	private String keyword;
	/**
	 * Tells onItemClick which kind of word was tapped.
	 */
	private boolean showingHotWords;
	/**
	 * Null until the first search, which is why onRestart checks it.
	 */
	private SearchResultFragment resultFragment;

	/** The handler of the search screen shown last; SearchResultFragment reports 302 to it. */
	public static Handler getHandler() {
		return handler;
	}

	/** The keyword of the results shown. */
	public String getSearchKeyword() {
		return keyword;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread that runs onCreate, so the callbacks' messages are handled
		// there and may touch views.
		searchHandler = new SearchHandler(this);
		handler = searchHandler;

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		searchEdit = new EditText(this);
		searchEdit.setSingleLine(true);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(this);
		bar.addView(searchEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button searchButton = new Button(this);
		searchButton.setText(android.R.string.search_go);
		searchButton.setOnClickListener(this);
		bar.addView(searchButton);
		root.addView(bar);
		wordList = new ListView(this);
		wordAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shownWords);
		wordList.setAdapter(wordAdapter);
		wordList.setOnItemClickListener(this);
		root.addView(wordList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		resultFrame = new FrameLayout(this);
		// The fragment transaction in search() needs a container id, and a view built in code has
		// none until one is generated.
		resultFrame.setId(View.generateViewId());
		resultFrame.setVisibility(View.GONE);
		root.addView(resultFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		searchEdit.addTextChangedListener(this);
		// Hot words are requested once per screen; the answer comes back later as MSG_HOT_WORDS.
		callAfterReady(84);
		searchFromIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the newest intent; the search then reruns on the existing
		// screen and fragment.
		setIntent(intent);
		searchFromIntent(intent);
	}

	/** Back in front: the results show the downloads and installs made meanwhile. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (resultFragment != null) {
			resultFragment.refreshDownloadStates();
		}
	}

	private void searchFromIntent(Intent intent) {
		String word = intent.getStringExtra("key_search_word");
		if (!TextUtils.isEmpty(word)) {
			search(word, intent.getStringExtra("key_search_source"));
		}
	}

	/** Shows the results of the keyword: the first search adds the fragment, later ones reuse it. */
	void search(String word, String source) {
		keyword = word;
		// The watcher is detached while the keyword is written in, so filling the box does not
		// fire afterTextChanged and request suggestions that would cover the results.
		searchEdit.removeTextChangedListener(this);
		searchEdit.setText(word);
		searchEdit.setSelection(word.length());
		searchEdit.addTextChangedListener(this);
		wordList.setVisibility(View.GONE);
		resultFrame.setVisibility(View.VISIBLE);
		if (resultFragment == null) {
			resultFragment = SearchResultFragment.newInstance(word, source);
			getSupportFragmentManager().beginTransaction()
					.replace(resultFrame.getId(), resultFragment, SearchResultFragment.canonicalName).commit();
		} else {
			resultFragment.search(word, source);
			resultFragment.setLoadingViewVisible(true);
		}
	}

	@Override
	protected void afterServiceReady(ServiceManager manager, int what, Object... args) {
		super.afterServiceReady(manager, what, args);
		IApiService service = manager.getService(IApiService.class);
		try {
			// what selects the request: 84 is hot words, 89 is suggestions with the typed text as
			// args[0]; other values send nothing.
			if (what == 84) {
				service.getSearchHotWords(new HotWordsCallback());
			} else if (what == 89) {
				service.getSearchAssciationList((String) args[0], new SuggestionsCallback((String) args[0]));
			}
		} catch (RemoteException e) {
			Log.e(TAG, "search words", e);
		}
	}

	/** Hot words fill the list while the box is empty. */
	void onHotWords(List<String> words) {
		hotWords.clear();
		hotWords.addAll(words);
		// If the user typed before the answer came, the words are only cached and the suggestions
		// stay on screen.
		if (searchEdit.getText().length() == 0) {
			showWords(hotWords, true);
		}
	}

	/** Suggestions count only while the box still holds the text they were asked for. */
	void onSuggestions(String text, List<String> words) {
		// Example: typing "ab" and then "abc" sends two requests; if the "ab" answer lands while
		// the box holds "abc", it is dropped. An answer for the searched keyword is dropped too,
		// so late suggestions do not hide the results.
		if (text.equals(searchEdit.getText().toString().trim()) && !text.equals(keyword)) {
			showWords(words, false);
		}
	}

	private void showWords(List<String> words, boolean hot) {
		showingHotWords = hot;
		shownWords.clear();
		shownWords.addAll(words);
		wordAdapter.notifyDataSetChanged();
		// Any word list hides the result pane; showResults or a new search brings it back.
		resultFrame.setVisibility(View.GONE);
		wordList.setVisibility(View.VISIBLE);
	}

	/** SearchResultFragment has its list: the results replace the words. */
	void showResults() {
		wordList.setVisibility(View.GONE);
		resultFrame.setVisibility(View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimmed, so a box of spaces counts as empty, and "ab " asks for the same suggestions as
		// "ab".
		String text = s.toString().trim();
		if (text.length() == 0) {
			showWords(hotWords, true);
		} else {
			callAfterReady(89, text);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onClick(View view) {
		searchTyped();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		searchTyped();
		// Returning true consumes every editor action, whatever its actionId.
		return true;
	}

	private void searchTyped() {
		String text = searchEdit.getText().toString().trim();
		if (text.length() > 0) {
			search(text, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A typed search passes null as its source instead.
		search(shownWords.get(position), showingHotWords ? "HotWord" : "Association");
	}

	@Override
	protected void onDestroy() {
		if (handler == searchHandler) {
			handler = null;
		}
		super.onDestroy();
	}

	static final class SearchHandler extends Handler {
		final SearchActivity activity;

		SearchHandler(SearchActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after finish() are dropped, so a closing screen's views are not
			// changed.
			if (activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case MSG_SUGGESTIONS:
				Object[] pair = (Object[]) msg.obj;
				activity.onSuggestions((String) pair[0], (List<String>) pair[1]);
				break;
			case MSG_HOT_WORDS:
				activity.onHotWords((List<String>) msg.obj);
				break;
			case MSG_SHOW_RESULTS:
				activity.showResults();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	final class HotWordsCallback extends IApiCallback.Stub {
		@Override
		public void onSuccess(Result result) {
			ArrayList<String> words = new ArrayList<String>();
			// A missing answer or list yields an empty list, which clears the shown hot words.
			SearchHotWordSpecial special = (SearchHotWordSpecial) result.getSerializableResult();
			if (special != null && special.getHotWordList() != null) {
				for (HotWord word : special.getHotWordList()) {
					words.add(word.getName());
				}
			}
			searchHandler.obtainMessage(MSG_HOT_WORDS, words).sendToTarget();
		}

		@Override
		public void onFailure(Result result) {
		}
	}

	final class SuggestionsCallback extends IApiCallback.Stub {
		private final String text;

		SuggestionsCallback(String text) {
			this.text = text;
		}

		@Override
		public void onSuccess(Result result) {
			AsscationSpecial special = (AsscationSpecial) result.getSerializableResult();
			// A missing level at any depth gives an empty list, so older suggestions are cleared
			// rather than left on screen.
			List<String> words = special == null || special.getAssaction() == null
					|| special.getAssaction().getDatalist() == null
					? new ArrayList<String>() : special.getAssaction().getDatalist();
			searchHandler.obtainMessage(MSG_SUGGESTIONS, new Object[] {text, words}).sendToTarget();
		}

		@Override
		public void onFailure(Result result) {
		}
	}
}
