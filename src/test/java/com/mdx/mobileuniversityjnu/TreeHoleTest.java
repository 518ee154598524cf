/*
 * Tests of the topic board. They cover posting with a face image, then opening, reporting and
 * sharing that topic. They also cover turning known bracket tags into images, and hiding the
 * sticky bar while scrolling. holes logs in account 1 and opens the topic list.
 */
package com.mdx.mobileuniversityjnu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.*;
import android.widget.*;

import com.mdx.expression.text.Expression;
import com.mdx.mobileuniversityjnu.act.TitlePurpleAct;
import com.mdx.mobileuniversityjnu.fragment.*;
import com.mobile.api.proto.MAppTreeHole;
import com.nineoldandroids.view.ViewHelper;

import org.junit.Test;

public class TreeHoleTest extends AppTest {

	private ListView holes() throws InterruptedException {
		login(1);
		go(TreeHolesFragment.class);
		return (ListView) find(R.id.listview);
	}

	@Test
	public void addReadReportAndShareTopic() throws Exception {
		ListView list = holes();
		click(R.id.create);
		next(TitlePurpleAct.class, TreeHoleAddFragment.class);
		click(R.id.submit);
		toast("请输入内容");
		EditText content = (EditText) find(R.id.content);
		// append puts the text at the end, so the face follows it.
		content.append("好冷");
		click(R.id.face);
		// Takes the first face in the first page of the dialog's currview.
		View face = ((ViewGroup) ((ViewGroup) dialog().findViewById(R.id.currview)).getChildAt(0)).getChildAt(0);
		click(face);
		// The face adds its tag as text, which the field shows as one ImageSpan.
		String text = "好冷" + face.getTag();
		assertEquals(text, content.getText().toString());
		assertEquals(1, content.getText().getSpans(0, 9, ImageSpan.class).length);
		// screen still points at the face dialog, so submit is found from the content's root.
		click(content.getRootView().findViewById(R.id.submit));
		assertEquals(text, server.store.getTopics().getTopic(0).getContent());
		// The new topic plus the 3 already stored.
		assertEquals(1 + 3, list.getAdapter().getCount());

		list.performItemClick(null, 1, 0);
		Activity topic = next(TitlePurpleAct.class, TreeHoleFragment.class);
		assertEquals(text, text(R.id.content));
		click(R.id.submit);
		click(dialog().findViewById(R.id.more_jb));
		toast("举报成功");
		// The store records the reported topic's id, 3.
		assertEquals("3", server.store.getReported(0));
		// Found through topic, since screen is still the dialog; each click opens the more menu
		// again.
		click(topic.findViewById(R.id.submit));
		click(dialog().findViewById(R.id.more_fx));
		// The share goes through a chooser, so the share intent itself is its EXTRA_INTENT.
		Intent share = shadowOf(topic).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));
	}

	@Test
	public void knownTagsBecomeImages() {
		// [微笑] is a known tag and [没有] is not, so one span covers characters 1 to 5, right after
		// 早.
		Spanned text = Expression.getSpannable("早[微笑]晚[没有]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals("1 1 5", spans.length + " " + text.getSpanStart(spans[0]) + " " + text.getSpanEnd(spans[0]));
	}

	@Test
	public void barHidesScrollingDownAndReturnsScrollingUp() throws Exception {
		// Eight more topics make the list long enough to scroll 200 px.
		for (int i = 0; i < 8; i++)
			server.store.getTopicsBuilder().addTopic(MAppTreeHole.MTopic.getDefaultInstance());
		ListView list = holes();
		View bar = find(R.id.sticky);
		assertEquals(0, ViewHelper.getTranslationY(bar), 0);
		// Moving the first row 200 px up hides the bar by at least its height. Scrolling back to
		// 100 px is an upward scroll and returns it to 0.
		list.setSelectionFromTop(0, -200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ViewHelper.getTranslationY(bar) <= -bar.getHeight());
		list.setSelectionFromTop(0, -100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ViewHelper.getTranslationY(bar), 0);
	}
}
