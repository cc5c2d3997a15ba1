/*
 * Covers the review screen, the comment list and the reply screen against a local GameCenterServer
 * with the device registered. A review posted from its screen must reach both the open detail page
 * and a freshly opened list. A reply is checked in the server's raw JSON, where it must be filed
 * under its parent comment and addressed to the parent's writer. The contains helper looks for the
 * review text in any comment list.
 */
package com.lenovo.gamecenter.phone.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lenovo.gamecenter.RealServicesTest;
import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.Settings;
import com.lenovo.gamecenter.platform.parsejson.model.details.CommentInfo;
import com.lenovo.gamecenter.platform.task.SynchronousRegister;

import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.GameCenterServer;

/** The comment screens of a game against the stand-in server, the device registered with it. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends RealServicesTest {

	private static final String GAME = "com.standin.starblaster";

	/**
	 * Both server settings point at the local server, and registration must exist before comments
	 * can be posted.
	 */
	@Before
	public void setUp() throws Exception {
		String server = GameCenterServer.start();
		Settings.GW_SERVER_ADDRESS = server;
		Settings.GW_SERVER = server + "/business";
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(SynchronousRegister.getInstance().getRegisterInfo());
	}

	@Test
	public void reviewIsPostedAndComesBack() throws Exception {
		// The review screen reads packageName and versionCode, not the key_ extras the other
		// screens use.
		Intent intent = new Intent(GameWorld.getApplication(), DetailCommentAddreviewActivity.class);
		intent.putExtra("packageName", GAME);
		intent.putExtra("versionCode", 1);
		// the detail page of the game is open behind the review screen
		Intent detailIntent = new Intent(GameWorld.getApplication(), GameDetailActivity.class);
		detailIntent.putExtra("key_package_name", GAME);
		// The detail page is built first so that it is alive when the review screen's reload
		// broadcast is sent.
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, detailIntent).setup().get();
		final DetailCommentAddreviewActivity review = Robolectric.buildActivity(DetailCommentAddreviewActivity.class,
				intent).setup().get();
		((EditText) review.findViewById(R.id.comment_content)).setText("Posted from the review screen");
		review.findViewById(R.id.comment_submit).performClick();
		// The screen finishes after the post completes; await gives up after about eight seconds,
		// and the assert then reports a timeout.
		DetailPagesTest.await(() -> review.isFinishing());
		assertTrue(review.isFinishing());
		// its reload broadcast brings the review into the detail page's comments
		DetailPagesTest.await(() -> contains(detail.commentList));
		assertTrue(contains(detail.commentList));

		// The list is opened without a version code and must still include the new review.
		Intent list = new Intent(GameWorld.getApplication(), AllCommentsActivity.class);
		list.putExtra("key_package_name", GAME);
		final AllCommentsActivity page = Robolectric.buildActivity(AllCommentsActivity.class, list).setup().get();
		DetailPagesTest.await(() -> page.comments.size() > 0);
		assertTrue(contains(page.comments));
	}

	/** Opened without its extras, the review screen closes at once, and cleanly. */
	@Test
	public void reviewScreenWithoutExtrasCloses() {
		// With no intent, setup must finish the activity and destroy must run without throwing.
		assertTrue(Robolectric.buildActivity(DetailCommentAddreviewActivity.class).setup().destroy().get().isFinishing());
	}

	/**
	 * The list shows who wrote each comment; a tap on one opens the reply screen, and the server keeps the
	 * reply, addressed to that writer, under that comment.
	 */
	@Test
	public void replyIsKeptUnderItsComment() throws Exception {
		// The account makes the app signed in, which the reply flow waits for below.
		AccountManager.get(GameWorld.getApplication()).addAccountExplicitly(new Account("player", "com.lenovo.lsf"), null, null);
		Intent list = new Intent(GameWorld.getApplication(), AllCommentsActivity.class);
		list.putExtra("key_package_name", "com.standin.roadrush");
		list.putExtra("key_version_code", 18);
		final AllCommentsActivity page = Robolectric.buildActivity(AllCommentsActivity.class, list).setup().get();
		// Both conditions are awaited together, since the tap needs loaded comments and the send
		// needs sign-in.
		DetailPagesTest.await(() -> page.comments.size() > 0 && GameWorld.getApplication().isLogined());
		String parent = page.comments.get(0).id;
		String name = page.comments.get(0).user;
		// The adapter's row for position 0 is a TextView whose text starts with the writer's name
		// followed by a newline.
		TextView row = (TextView) page.adapter.getView(0, null, null);
		assertFalse(name.isEmpty());
		assertTrue(row.getText().toString().startsWith(name + "\n"));
		row.performClick();
		// The intent started by the row tap is built into the reply screen.
		final ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// Idling runs any setup work the reply screen posts before its input is filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) reply.findViewById(R.id.comment_input)).setText("A reply");
		reply.findViewById(R.id.send_button).performClick();
		DetailPagesTest.await(() -> reply.isFinishing());

		// The server's comment listing for the game is read directly over HTTP and parsed from
		// data.datalist.
		String answer = new String(new URL(Settings.GW_SERVER + "/comment!getAppComment.action?bizIdentity=com.standin.roadrush")
				.openStream().readAllBytes(), "UTF-8");
		for (Object item : JSON.parseObject(answer).getJSONObject("data").getJSONArray("datalist")) {
			JSONObject comment = ((JSONObject) item).getJSONObject("comment");
			// The first comment ending in "A reply" must carry the tapped comment's id as parentId
			// and the text prefixed with "@" and the writer's name, for example "@player A reply".
			if (comment.getString("content").endsWith("A reply")) {
				assertEquals(parent, comment.getString("parentId"));
				assertEquals("@" + name + " A reply", comment.getString("content"));
				return;
			}
		}
		// Reached only if no kept comment ends with the reply text.
		fail("no reply kept");
	}

	/**
	 * Matches on the exact review text; returns false for an empty list.
	 */
	private static boolean contains(java.util.List<CommentInfo> comments) {
		for (CommentInfo c : comments) {
			if ("Posted from the review screen".equals(c.content)) {
				return true;
			}
		}
		return false;
	}
}
