package app.run;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer, whose native pdfium library
 * Robolectric's runtime lacks): it reads the file descriptor's PDF with PDFBox and draws a page into the
 * given bitmap, the page filling the bitmap (no clip, no transform, as the chat draws its previews).
 * Registered for every test and the start command in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class PdfRendering {
    @RealObject
    private PdfRenderer renderer;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor stays its caller's to close; FileInputStream of a descriptor does not own it.
        document = Loader.loadPDF(new FileInputStream(input.getFileDescriptor()).readAllBytes());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        document.close();
    }

    /** A page of the document, its size in points as the page shows it (rotation applied). */
    @Implements(PdfRenderer.Page.class)
    public static class Page {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.document = ((PdfRendering) Shadow.extract(renderer)).document;
            this.index = index;
        }

        private boolean turned() {
            return document.getPage(index).getRotation() % 180 != 0;
        }

        @Implementation
        protected int getWidth() {
            PDPage page = document.getPage(index);
            return (int) (turned() ? page.getCropBox().getHeight() : page.getCropBox().getWidth());
        }

        @Implementation
        protected int getHeight() {
            PDPage page = document.getPage(index);
            return (int) (turned() ? page.getCropBox().getWidth() : page.getCropBox().getHeight());
        }

        /** Draws the page over the bitmap's pixels, scaled to the bitmap's size. */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            int width = destination.getWidth();
            int height = destination.getHeight();
            int[] pixels = new int[width * height];
            destination.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            BufferedImage page = new PDFRenderer(document).renderImage(index, (float) width / getWidth(), ImageType.ARGB);
            Graphics2D graphics = image.createGraphics();
            graphics.drawImage(page, 0, 0, width, height, null);
            graphics.dispose();
            image.getRGB(0, 0, width, height, pixels, 0, width);
            destination.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        @Implementation
        protected void close() {
        }
    }
}
