/*
 * Draws the scanning overlay for a QR scanner: a mask around a viewfinder rectangle, a thin
 * border, thick corner marks, a hint string below the frame and a horizontal line across its
 * middle whose alpha pulses. The constructor reads the colours and fixes the sizes. Then
 * initFinderRect inflates the finder layout into this view and derives frameRect from the finder
 * frame's layout parameters. onDraw paints the layers in order through one shared Paint and
 * reschedules itself every 100 ms for the frame area, stepping the line's alpha through ALPHAS
 * each time.
 */
package com.pririza.qrcodescanner.view;

import util.ScreenUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.res2.ColorIds;
import app.res2.DimenIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

/**
 * This view is overlaid on top of the QRcode scanner.
 * <p>
 * 二维码自定义扫描框
 */
public final class QrCodeFinderView extends RelativeLayout {

    public Context context;

    /**
     * 扫描框所在的矩形区域
     */
    public Rect frameRect;

    /**
     * Shared by all draw helpers. setColor also replaces the alpha, so any alpha change must come
     * after it.
     */
    public Paint paint;

    /**
     * 扫描区域外遮罩的颜色
     */
    public int maskColor;
    /**
     * 扫描线的颜色
     */
    public int laserColor;
    /**
     * 边框颜色
     */
    public int borderColor;
    /**
     * 文字颜色
     */
    public int textColor;
    /**
     * 边框线宽
     */
    public int borderWidth;
    /**
     * 四角线宽
     */
    public int cornerWidth;
    /**
     * 四角的长度
     */
    public int cornerLength;
    /**
     * 扫描线依次使用的透明度
     */
    public static final int[] ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Next position in ALPHAS. drawScanLine advances it modulo the array length, so it runs 0 to 7
     * and wraps.
     */
    public int alphaIndex;

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes below are raw pixels, not dp. frameRect stays null in edit mode, so onDraw then draws
     * nothing.
     */
    public QrCodeFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(ColorIds.qr_mask_color);
        borderColor = resources.getColor(ColorIds.qr_border_color);
        laserColor = resources.getColor(ColorIds.qr_laser_color);
        textColor = resources.getColor(ColorIds.qr_text_color);
        borderWidth = 1;
        cornerWidth = 8;
        cornerLength = 40;
        alphaIndex = 0;
        initFinderRect(context);
    }

    /**
     * 初始化取景框,取景框的位置和尺寸取自布局中取景控件的布局参数
     */
    public final void initFinderRect(Context context) {
        //布局预览模式下不做初始化
        if (isInEditMode())
            return;
        // A RelativeLayout skips onDraw by default, so without this the overlay would never be
        // painted.
        setWillNotDraw(false);
        //加载取景框布局
        View view = LayoutInflater.from(context).inflate(LayoutIds.layout_qr_code_finder, this);
        // Inflating with this as root attaches the layout and returns this view, which is why the
        // cast holds. The finder frame must sit directly in a RelativeLayout for its parameters to
        // cast to RelativeLayout.LayoutParams.
        FrameLayout finderFrame = (FrameLayout) ((RelativeLayout) view).findViewById(ResourceIds.qr_code_fl_scanner);
        frameRect = new Rect();
        // Width, height and top margin are used as pixel lengths, so the finder frame needs fixed
        // sizes. Centring uses the screen width. Example: screen 1080, width 600, margin 200,
        // height 600 gives left 240, right 840, top 200, bottom 800.
        LayoutParams layoutParams = (LayoutParams) finderFrame.getLayoutParams();
        //取景框水平居中，顶部位置取自布局的上边距
        frameRect.left = (ScreenUtils.getScreenWidth(context) - layoutParams.width) / 2;
        frameRect.top = layoutParams.topMargin;
        frameRect.right = frameRect.left + layoutParams.width;
        frameRect.bottom = layoutParams.topMargin + layoutParams.height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode())
            return;
        Rect frame = frameRect;
        // Null when initFinderRect returned early. Nothing is drawn and no redraw is scheduled, so
        // the animation never starts.
        if (frame == null)
            return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        //画阴影遮罩层
        paint.setColor(maskColor);
        //上端矩形
        canvas.drawRect(0, 0, width, frame.top, paint);
        //左端矩形
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        //右端矩形
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        //底端矩形
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        //画边框
        drawFrameEdges(canvas, frame);
        //画四个角
        drawCorners(canvas, frame);
        //画文字说明
        drawHintText(canvas, frame);
        //画扫描线
        drawScanLine(canvas, frame);
        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(100L, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 画边框
     */
    public final void drawFrameEdges(Canvas canvas, Rect frame) {
        // Each side is inset by cornerLength at both ends so it meets the corner marks without
        // overlapping them. With the example frame, the top edge spans x 280 to 800 and is 1 pixel
        // tall.
        paint.setColor(borderColor);
        //上端边线
        canvas.drawRect(frame.left + cornerLength, frame.top, frame.right - cornerLength, frame.top + borderWidth, paint);
        //左端边线
        canvas.drawRect(frame.left, frame.top + cornerLength, frame.left + borderWidth, frame.bottom - cornerLength, paint);
        //右端边线
        canvas.drawRect(frame.right - borderWidth, frame.top + cornerLength, frame.right, frame.bottom - cornerLength, paint);
        //底端边线
        canvas.drawRect(frame.left + cornerLength, frame.bottom - borderWidth, frame.right - cornerLength, frame.bottom, paint);
    }

    /**
     * 画四个角
     */
    public final void drawCorners(Canvas canvas, Rect frame) {
        // Alpha is forced to 255 after setColor, so the corners are opaque whatever alpha
        // laserColor carries.
        paint.setColor(laserColor);
        paint.setAlpha(0xFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(cornerWidth);
        //左上角
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        // Each corner is two bars forming an L, cornerLength long and cornerWidth thick. At the
        // example's top-left the vertical bar covers y 200 to 240.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        //右上角
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        //左下角
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        //右下角
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
    }

    /**
     * 画扫描线
     */
    public final void drawScanLine(Canvas canvas, Rect frame) {
        paint.setColor(laserColor);
        // ALPHAS rises to opaque and fades back. With the 100 ms redraw, one pulse takes eight
        // frames, about 800 ms.
        paint.setAlpha(ALPHAS[alphaIndex]);
        alphaIndex = (alphaIndex + 1) % ALPHAS.length;
        // Example: top 200 and height 600 give middle 500, so the line fills y 499 to 502.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);
    }

    /**
     * 画文字说明
     */
    public final void drawHintText(Canvas canvas, Rect frame) {
        paint.setColor(textColor);
        paint.setTextSize(getResources().getDimension(DimenIds.qr_hint_text_size));
        String content = getResources().getString(ResourceIds2.qr_scan_hint);
        //获取字符串基于原点的宽高
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Puts the text's vertical centre 40 pixels below the frame, since (bottom - top) / 2 -
        // bottom is the baseline's distance below that centre. Example: top -30 and bottom 8 give
        // 19 - 8 = 11, so the baseline sits at frame.bottom + 51.
        float baseLine = frame.bottom + 40 +
                ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        float density = context.getResources().getDisplayMetrics().density;
        //按屏幕宽度粗略居中后再向右偏移55dp
        float txtLen = paint.getTextSize() * content.length();
        // Example: screen 1080, size 40 and 10 characters give an estimate of 400 and a margin of
        // 340. At density 3 the text starts at 340 + 165 = 505.
        float margin = (ScreenUtils.getScreenWidth(context) - txtLen) /2;
        float txtLeft = margin + density * 55.0F;
        canvas.drawText(content, txtLeft, baseLine, paint);
    }

}
