/*
 * Shows a list of AppGifInfo gift cards and handles their two buttons. getView inflates a
 * gift_card layout once per recycled row, keeps its views and format strings in a GiftCardBinder,
 * then calls bind with this adapter for each position. onClick uses the clicked button's Integer
 * tag as the row index. The action button marks the gift as being received, tells the GiftListener
 * when it is the last row, and starts a GiftBagTask; the detail button copies the gift code. Both
 * report an analytics event whose name depends on statsShow.
 */
package com.lenovo.gamecenter.phone.detail;

import com.lenovo.gamecenter.phone.R;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.gamecenter.platform.parsejson.model.details.AppGifInfo;
import com.lenovo.gamecenter.platform.utils.AppUtil;
import com.lenovo.gamecenter.platform.widgets.ExpandableTextView;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

import java.text.SimpleDateFormat;
import java.util.List;

public class GiftAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    List<AppGifInfo> gifts;
    /**
     * The constructor always overwrites this. The value is sent as the analytics "source" and
     * passed to GiftBagTask.
     */
    private String source = "detail";
    GiftListener listener;


    /**
     * Chooses the GiftShow event names over GiftGetClickNum and GiftCopy, and is handed to
     * GiftBagTask.
     */
    boolean statsShow;
    String label;

    public GiftAdapter(Context c, List<AppGifInfo> gifts, String source, boolean statsShow) {
        this.context = c;
        this.gifts = gifts;
        this.source = source;
        this.statsShow = statsShow;
    }

    /**
     * The formatted text must contain '+'; the span runs from it to the end, then the '+' itself
     * is deleted. Example: "Left +%d" with 12 becomes "Left +12", the span covers "+12", and the
     * result reads "Left 12" with "12" colored. Without a '+', indexOf gives -1 and setSpan
     * throws.
     */
    public static SpannableStringBuilder formatPlusHighlight(String src, long param1) {
        String text = String.format(src, param1);
        int i1 = text.indexOf("+");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE lets the span grow over any text inserted at its end.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF5000), i1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.delete(i1, i1 + 1);
        return ssb;
    }

    /**
     * The first '+' and the first '-' of the formatted text mark the colored part, and both
     * markers are removed. For "Until +%s-", the date replaces %s and the span covers "+" through
     * the date. Deleting '+' shifts every later index left by one, hence the '-' is removed at
     * firstEnd - 1. The date pattern uses '/', so the date adds no '-', but the first '-' must
     * still follow the first '+'.
     */
    public static SpannableStringBuilder formatDateHighlight(String src, long time) {
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd");
        String date = mFormat.format(time);
        String text = String.format(src, date);
        int firstStart = text.indexOf("+");
        int firstEnd = text.indexOf("-");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ForegroundColorSpan(0xFFFF5000), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.delete(firstStart, firstStart + 1);
        ssb.delete(firstEnd - 1, firstEnd);
        return ssb;
    }

    public void setListener(GiftListener l) {
        this.listener = l;
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    /**
     * Returns null, so callers read gifts directly instead of using getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parentView) {
        GiftCardBinder vh;
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.gift_card, null);
            // 用GiftCardBinder持有所有View的findViewById结果
            vh = new GiftCardBinder(this);
            vh.descriptionView = (ExpandableTextView) contentView.findViewById(R.id.gift_card_description);
            vh.hiddenView = (TextView) contentView.findViewById(R.id.gift_card_hidden);
            vh.dateView = (TextView) contentView.findViewById(R.id.gift_card_deadline);
            vh.actionButton = (Button) contentView.findViewById(R.id.gift_card_action);
            vh.detailButton = (Button) contentView.findViewById(R.id.gift_card_show_detail);
            // Format strings are looked up once per inflated row and kept on the binder with the
            // views.
            vh.deadlineFormat = context.getResources().getString(R.string.gift_card_deadline);
            vh.remainderFormat = context.getResources().getString(R.string.gift_card_remainder);
            vh.codeView = (TextView) contentView.findViewById(R.id.gift_card_code);
            vh.expandButton = (Button) contentView.findViewById(R.id.gift_card_expand);
            vh.nameView = (TextView) contentView.findViewById(R.id.gift_card_name);

            contentView.setTag(vh);
        } else {
            vh = (GiftCardBinder) contentView.getTag();
        }
        // bind runs for fresh and recycled rows alike, so a recycled row is refilled for its new
        // position.
        vh.bind(context, gifts.get(position), position, this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        // Each clicked button must carry its row index as an Integer tag; any other tag fails the
        // cast.
        int pos = (Integer) v.getTag();
        AppGifInfo info = gifts.get(pos);
        switch (v.getId()) {
            case R.id.gift_card_action: {
                // The button is disabled and relabelled, and isReceiving is set, before the
                // GiftBagTask has any result.
                b.setEnabled(false);
                b.setText(R.string.gift_congratulations);
                info.isReceiving = true;
                // Only the last row triggers onItemReceived, and only after a listener has been
                // set through setListener.
                if (((Integer) v.getTag()).intValue() == gifts.size() - 1 && listener != null) {
                    // 通知最后一项改变了
                    listener.onItemReceived(((Integer) v.getTag()).intValue());
                }
                // The task receives the gift id, the row index and the button itself, plus the
                // source, package name and statsShow.
                new GiftBagTask(
                        this,
                        context,
                        info.id,
                        pos,
                        b,
                        source,
                        info.packageName,
                        statsShow
                ).execute();

                // Only slots 1 and 5 are set here, and the event name follows statsShow.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.setParameter(1, "packagename", info.packageName);
                tracker.setParameter(5, "source", source);
                tracker.trackEvent("Detail",
                        statsShow ? "GiftShowClick" : "GiftGetClickNum", null,
                        (int) AppUtil.getCurrentMills());
            }
            break;
            case R.id.gift_card_show_detail: {
                // 复制礼包码
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(info.code);
                // The code was just copied with android.text.ClipboardManager.setText, which
                // replaces any clipboard text; this toast confirms the copy.
                Toast.makeText(context, R.string.gift_generated_code_copied, Toast.LENGTH_SHORT).show();

                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                tracker.setParameter(1, "packagename", info.packageName);
                tracker.setParameter(5, "source", source);
                tracker.trackEvent("Detail",
                        statsShow ? "GiftShowCopy" : "GiftCopy", null,
                        (int) AppUtil.getCurrentMills());
            }
            break;
            default:
                break;
        }
    }
}
