/*
 * Opens the file whose path arrives in the PdfLink extra with PdfRenderer and shows one page at a
 * time as a bitmap, with previous and next buttons and an "n / total" label. onCreate builds the
 * renderer and shows page 0. onClick asks showPage for the neighbouring index, and showPage
 * ignores indexes outside the document, so at either end the shown page stays put. The renderer
 * stays open for the activity's life and is closed in onDestroy.
 */
package com.example.appmeno;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.notes.org.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF whose path comes in the "PdfLink" extra, one page at a time.
 */
public class PDFViewActivity extends Activity implements View.OnClickListener {

    /**
     * Kept open so each page turn reuses it; it stays null when opening fails.
     */
    PdfRenderer renderer;
    ImageView pageView;
    TextView pageNumber;
    /**
     * Zero-based index of the page on screen, changed only by showPage after its bounds check.
     */
    int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        pageView = (ImageView) findViewById(R.id.pdf_page);
        pageNumber = (TextView) findViewById(R.id.pdf_page_number);
        findViewById(R.id.pdf_prev).setOnClickListener(this);
        findViewById(R.id.pdf_next).setOnClickListener(this);
        try {
            // A missing file raises FileNotFoundException, an IOException, so it ends in the toast
            // and finish below.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(getIntent().getStringExtra("PdfLink")),
                    ParcelFileDescriptor.MODE_READ_ONLY));
            showPage(0);
        } catch (IOException e) {
            Toast.makeText(this, "Unable to open the PDF", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the next button steps back; from page 0 that asks for index -1,
        // which showPage rejects.
        showPage(v.getId() == R.id.pdf_next ? page + 1 : page - 1);
    }

    private void showPage(int index) {
        // Out-of-range requests return before page or the views change; with a zero-page document
        // every index fails here, including the 0 from onCreate.
        if (index < 0 || index >= renderer.getPageCount()) {
            return;
        }
        page = index;
        PdfRenderer.Page current = renderer.openPage(index);
        Bitmap bitmap = Bitmap.createBitmap(current.getWidth(), current.getHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap is transparent, so it is filled white before the page is drawn onto
        // it.
        bitmap.eraseColor(Color.WHITE);
        current.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so it is closed before the next
        // openPage.
        current.close();
        pageView.setImageBitmap(bitmap);
        // Shown one-based: index 0 of a 12-page file reads "1 / 12".
        pageNumber.setText((index + 1) + " / " + renderer.getPageCount());
    }

    @Override
    protected void onDestroy() {
        // Null when the file failed to open and the activity finished early.
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
