/*
 * Base history panel that shows records as comma-separated links in a text view and turns taps and
 * long presses into selection and delete actions. populateText renders the names through
 * Html.fromHtml, swaps each resulting URLSpan for a HistoryLinkSpan carrying its index, and
 * installs the long-press delete dialog; notifyChanged lets the owner reload after deletions.
 */
package com.evnebex.bybus.common.historyRecord;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryPanel { 
    public Activity activity; 
    public HistorySelectionListener listener; 
    /**
     * Despite its name it is shown when there are records and hidden when the list is empty.
     */
    public RelativeLayout emptyLayout; 
    public List records = new ArrayList();
    protected HistTextView textView; 
    protected ListView historyList;
 
    /**
     * Static, so one flag covers every panel: it is set when a delete dialog opens, cleared by
     * that dialog's listeners, and checked by HistoryLinkSpan before any selection.
     */
    public static boolean deleteMode = false; 
 
    public void bind(Activity activity, HistorySelectionListener listener) { 
       this.activity = activity; 
       this.listener = listener; 
    } 
 
    public void showRecords(List records) { 
       if(records.size() > 0 && this.emptyLayout != null&&this.textView != null) { 
          this.emptyLayout.setVisibility(View.VISIBLE); 
          this.populateText(this.textView, records); 
       } else { 
          if(this.emptyLayout != null) { 
             this.emptyLayout.setVisibility(View.GONE); 
          } 
 
       } 
    } 
    
    protected void populateText(HistTextView historyTextView, List records) {
        // For names A and B this builds "历史查询：<a href="A">A</a>,&nbsp <a href="B">B</a>".
        StringBuffer sb = new StringBuffer("历史查询：");
        for (int i = 0; i < records.size(); i++) {
            QueryRecord record = (QueryRecord) records.get(i);
            if (i > 0) sb.append(",&nbsp ");
            sb.append("<a href=\"" + record.getName() + "\">" + record.getName() + "</a>");
        }
        historyTextView.setText(Html.fromHtml(sb.toString()));
        historyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = historyTextView.getText();
        // Spans are swapped only when the text view holds Spannable text; otherwise the plain
        // links stay and no long-press listener is installed.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable)historyTextView.getText();
            URLSpan[] urls = (URLSpan[])sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy still carries the URLSpans from the HTML, which would open the href as a
            // URL; clearing them leaves taps to HistoryLinkSpan alone.
            style.clearSpans();//should clear old spans
            for(int i = 0; i < urls.length; i++)
            {				
                URLSpan url = urls[i];
                HistoryLinkSpan ls = new HistoryLinkSpan(this, url.getURL(), i);
                style.setSpan(ls, sp.getSpanStart(url),sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.rgb(58, 147, 199)), sp.getSpanStart(url), sp.getSpanEnd(url),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }        
            historyTextView.setText(style);
            historyTextView.setOnLongClickListener(new HistoryLongClickListener(this, records));
        }
    }

    public void notifyChanged() { 
       if(this.listener != null) { 
          this.listener.onChanged(); 
       } 
 
    } 
 
    public static String[] buildDeleteOptions(List records) { 
       // One slot more than records: two records give the delete-all label, then the first name,
       // then the second.
       String[] options = new String[records.size() + 1]; 
       options[0] = "删除所有历史记录"; 
       for(int i = 1; i < records.size() + 1; ++i) { 
          options[i] = ((QueryRecord)records.get(i - 1)).getName(); 
       } 
       return options; 
    } 
 
 
}
