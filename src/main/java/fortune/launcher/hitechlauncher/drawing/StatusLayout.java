/*
 * Renders a status dial into a bitmap on the first onDraw. It draws a battery half ring and a
 * storage ring filled from LauncherUtils readings, grey decorative arcs, a circle carrying device
 * and brightness text, a left pointer ending in a red dot, and four grey right pointers labelled
 * with carrier, wifi, bluetooth and mobile data state. drawBatteryArc, drawMemoryArc and
 * drawRingSegment draw into the canvas field and read the width field, so they rely on onDraw
 * having set both first. Later onDraw calls only copy the bitmap, so the readings are not
 * refreshed.
 */
package fortune.launcher.hitechlauncher.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.Launcher;
import fortune.launcher.hitechlauncher.LauncherUtils;

public class StatusLayout extends RelativeLayout {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap = null;
    Canvas canvas = null;


    int width, height;
    /**
     * onDraw turns size into borderGap = size/2 - unit, which is added to every ring radius.
     */
    int size;

    public StatusLayout(Context context, int size) {
        super(context);
        this.size = size;
    }

    private void drawBatteryArc(int unit, int centerX, int centerY, int borderGap) {


        // With width 900 and size 600 (unit 30, borderGap 270), this rectangle has half-size 360
        // and the inner one has 315, so the battery ring is 45 px thick.
        RectF bi = new RectF();
        bi.set(
                centerX - (unit * 3) - borderGap,
                centerY - (unit * 3) - borderGap,
                centerX + (unit * 3) + borderGap,
                centerY + (unit * 3) + borderGap);

        // inner edge of the ring
        RectF tm = new RectF();
        tm.set(
                centerX - (unit) - (unit / 2) - borderGap,
                centerY - (unit) - (unit / 2) - borderGap,
                centerX + (unit) + (unit / 2) + borderGap,
                centerY + (unit) + (unit / 2) + borderGap);

        // empty half ring, then the filled part for the battery level (100% = 180 degrees)
        drawRingSegment(bi, tm, 180, 180, 3, "#00000000");
        // The level maps 0 to 100 onto 0 to 180 degrees, truncated. For example, 50% gives a
        // 90-degree sweep from 9 o'clock clockwise to 12 o'clock.
        drawRingSegment(
                bi,
                tm,
                180,
                (int) (LauncherUtils.getBatteryPercent(Launcher.appContext) * 1.8),
                3,
                "#80" + Launcher.themeColor);
        // The label follows the ring's outer edge starting unit/5 from its left end, lifted unit/3
        // above the path by the negative vOffset.
        Path s = new Path();
        s.addArc(bi, 180, 180);
        Paint st = new Paint(Paint.ANTI_ALIAS_FLAG);
        st.setStyle(Paint.Style.FILL_AND_STROKE);
        st.setColor(Color.WHITE);
        st.setTextSize(width / 40);
        this.canvas.drawTextOnPath(
                "Battery status : " + (int) LauncherUtils.getBatteryPercent(Launcher.appContext) + "%" + " | Capacity : " + LauncherUtils.getBatteryCapacity(Launcher.appContext),
                s,
                unit / 5,
                -unit / 3,
                st);
    }


    // fills the area between two arcs and outlines it in white
    private void drawRingSegment(
            RectF bi,
            RectF tm,
            int startAngle,
            int sweepAngle,
            int borderStrokeWidth,
            String data) {
        // The outer arc runs forward and the inner arc runs backward from the same end angle.
        // arcTo joins the two arcs with a straight line and close() seals the start, giving a
        // closed annular sector.
        Path part = new Path();
        part.arcTo(bi, startAngle, sweepAngle);
        part.arcTo(tm, startAngle + sweepAngle, -sweepAngle);
        part.close();
        Paint xt = new Paint(Paint.ANTI_ALIAS_FLAG);
        // "#00000000" is fully transparent, so only the white border shows; that is how the empty
        // track is drawn.
        xt.setColor(Color.parseColor(data));
        this.canvas.drawPath(part, xt);
        //border
        xt = new Paint(Paint.ANTI_ALIAS_FLAG);
        xt.setColor(Color.WHITE);
        xt.setStyle(Paint.Style.STROKE);
        xt.setStrokeWidth(borderStrokeWidth);
        this.canvas.drawPath(part, xt);
    }



    private void drawMemoryArc(int unit, int centerX, int centerY, int borderGap) {

        // In the example this ring has outer half-size 450 and inner 420, so it lies outside the
        // decorative arc at 390.
        RectF nm = new RectF();
        nm.set(
                centerX - (unit * 6) - borderGap,
                centerY - (unit * 6) - borderGap,
                centerX + (unit * 6) + borderGap,
                centerY + (unit * 6) + borderGap);

        // inner edge of the ring
        RectF sax = new RectF();
        sax.set(
                centerX - (unit * 5) - borderGap,
                centerY - (unit * 5) - borderGap,
                centerX + (unit * 5) + borderGap,
                centerY + (unit * 5) + borderGap);
        // The empty track covers 120 degrees, from 180 clockwise to 300.
        drawRingSegment(nm, sax, 180, 120, 3, "#00000000");
        if (LauncherUtils.isExternalStorageMounted()) {

            long totalRAM = LauncherUtils.getTotalStorageBytes();
            long availableRAM = LauncherUtils.getAvailableStorageBytes();
            long usedRam = totalRAM - availableRAM;

            // These are fallbacks. If parsing the total fails, mRate stays 50. If parsing the used
            // value fails, the scaling line is skipped and the sweep stays 60 degrees.
            double mRate = 50;

            double usedDataRate = 60;

            try {
                mRate = Double.parseDouble(String.valueOf(LauncherUtils.formatFileSizeNumber(totalRAM)));
            } catch (Exception e) {
            }

            // used memory scaled so that the total spans 120 degrees
            try {
                usedDataRate = Double.parseDouble(String.valueOf(LauncherUtils.formatFileSizeNumber(usedRam)));
                // Dividing by total/120 turns the used amount into a share of 120 degrees. For
                // example, parsed values 64 and 48 give 48 / (64 / 120) = 90 degrees.
                usedDataRate = (usedDataRate / ((mRate / 120)));
            } catch (Exception e) {

            }

            drawRingSegment(nm, sax, 180, (int) (usedDataRate), 3, "#80" + Launcher.themeColor);

            Path j = new Path();
            j.addArc(nm, 180, 180);
            Paint m = new Paint(Paint.ANTI_ALIAS_FLAG);
            m.setStyle(Paint.Style.FILL_AND_STROKE);
            m.setColor(Color.WHITE);
            m.setTextSize(width / 40);
            this.canvas.drawTextOnPath(
                    "Memory : Total : " + LauncherUtils.formatFileSize(totalRAM) + " | "
                            + "Used : " + LauncherUtils.formatFileSize(usedRam) + " | Free : " + LauncherUtils.formatFileSize(availableRAM),
                    j, unit / 5, -unit / 3, m);

        } else {
            // Without mounted storage, the whole 120-degree track is filled and no text is drawn.
            drawRingSegment(
                    nm,
                    sax,
                    180,
                    120,
                    3,
                    "#80" + Launcher.themeColor);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        width = getWidth();
        height = getHeight();

        int unit = width / 30;

        int centerX = width / 2;
        int centerY = height / 2;


        int borderGap = (size / 2) - unit;

        if (this.bitmap == null) {

            this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Later shapes paint over earlier ones where they overlap, so the battery ring goes
            // first, then the memory ring, then the decorative arcs.
            drawBatteryArc(unit, centerX, centerY,borderGap);


            drawMemoryArc(unit,centerX, centerY,borderGap);

            // decorative rings
            Paint bt = new Paint(Paint.ANTI_ALIAS_FLAG);
            bt.setColor(Color.parseColor("#D3D3D3"));
            bt.setStyle(Paint.Style.STROKE);
            bt.setStrokeWidth(2);
            // rm is 390 in the example, between the battery ring (outer 360) and the memory ring
            // (inner 420).
            int rm = borderGap + (unit * 4);
            RectF nx = new RectF();
            nx.set(
                    centerX - rm,
                    centerY - rm,
                    centerX + rm,
                    centerY + rm);
            this.canvas.drawArc(nx, 290, 110, false, bt);
            this.canvas.drawArc(nx, 100, 60, false, bt);


            Path tp = new Path();
            tp.addArc(nx, 130, 60);
            Paint  tsp = new Paint(Paint.ANTI_ALIAS_FLAG);
            tsp.setStyle(Paint.Style.FILL_AND_STROKE);
            tsp.setColor(Color.WHITE);
            tsp.setTextSize(width / 40);


            int rms = rm + (unit / 2);
            RectF nd = new RectF();
            nd.set(
                    centerX - rms,
                    centerY - rms,
                    centerX + rms,
                    centerY + rms);
            this.canvas.drawArc(nd, 150, 160, false, bt);


            // rs is 300, just inside the battery ring's inner edge (315). The text runs along this
            // circle's lower half, from 3 o'clock through 6 o'clock to 9 o'clock.
            int rs = borderGap + (unit);
            RectF ct = new RectF();
            ct.set(
                    centerX - rs,
                    centerY - rs,
                    centerX + rs,
                    centerY + rs);
            this.canvas.drawArc(ct, 0, 360, false, bt);


            Path ft = new Path();
            ft.addArc(ct, 0, 180);
            Paint  ff = new Paint(Paint.ANTI_ALIAS_FLAG);
            ff.setStyle(Paint.Style.FILL_AND_STROKE);
            ff.setColor(Color.WHITE);
            ff.setTextSize(width / 40);
            this.canvas.drawTextOnPath("Device : " + LauncherUtils.getDeviceModel()
                            + "  |  " +
                            "Brightness" +
                            " : " +
                            (int) LauncherUtils.getScreenBrightnessPercent(Launcher.appContext) + "%"
                    , ft, unit / 2, -unit / 3, ff);


            // These two short arcs sit unit/4 inside and outside the battery ring's outer radius
            // (353 and 367 in the example).
            int ir = borderGap + (unit * 3);
            ir = ir - (unit / 4);
            RectF gi = new RectF();
            gi.set(
                    centerX - ir,
                    centerY - ir,
                    centerX + ir,
                    centerY + ir);
            this.canvas.drawArc(gi, 120, 50, false, bt);

            ir = borderGap + (unit * 3);
            ir = ir + (unit / 4);
            RectF dn = new RectF();
            dn.set(
                    centerX - ir,
                    centerY - ir,
                    centerX + ir,
                    centerY + ir);
            this.canvas.drawArc(dn, 25, 90, false, bt);


            bt = new Paint(Paint.ANTI_ALIAS_FLAG);
            bt.setColor(Color.parseColor("#FFFFFF"));
            bt.setStyle(Paint.Style.STROKE);
            bt.setStrokeWidth(2);

            int ppx = centerX + borderGap;

            // pointer to the left with a red dot
            this.canvas.drawLine(
                    centerX,
                    centerY,
                    (unit * 2) - (unit / 4),
                    centerY,
                    bt);


            // The white ring is centred at x = unit, with radius 20 at unit 30, so it spans x = 10
            // to 50. The pointer line ends at 2*unit - unit/4 = 53, just outside it, and the red
            // dot of radius unit/4 fills its middle.
            this.canvas.drawCircle((unit), centerY, (unit / 2) + (unit / 6), bt);

            bt = new Paint(Paint.ANTI_ALIAS_FLAG);
            bt.setColor(Color.parseColor("#FF0000"));
            bt.setStyle(Paint.Style.FILL);
            bt.setStrokeWidth(2);

            this.canvas.drawCircle((unit), centerY, (unit / 4), bt);

            bt = new Paint(Paint.ANTI_ALIAS_FLAG);
            bt.setColor(Color.parseColor("#66D3D3D3"));
            bt.setStyle(Paint.Style.STROKE);
            bt.setStrokeWidth(2);


            // status pointers fanning out to the right
            int lineX = ppx + (unit * 4);
            this.canvas.drawLine(
                    centerX,
                    centerY,
                    lineX,
                    centerY,
                    bt);


            int wifiX = lineX - (unit / 5);
            int wifiY = centerY - (unit * 2);
            this.canvas.drawLine(
                    centerX,
                    centerY,
                    wifiX,
                    wifiY,
                    bt);


            int bluetoothX = ppx + (unit * 3) + (unit / 10);
            int bluetoothY = centerY - (unit * 4);
            this.canvas.drawLine(
                    centerX,
                    centerY,
                    bluetoothX,
                    bluetoothY,
                    bt);

            int mobileX = ppx + (unit * 2) - (unit / 9);
            int mobileY = centerY - (unit * 6);
            this.canvas.drawLine(
                    centerX,
                    centerY,
                    mobileX,
                    mobileY + (unit / 9),
                    bt);

            bt.setStyle(Paint.Style.FILL);
            bt.setStrokeWidth(2);

            this.canvas.drawCircle(
                    lineX,
                    centerY,
                    (unit / 4),
                    bt);

            this.canvas.drawCircle(
                    wifiX,
                    wifiY,
                    (unit / 4),
                    bt);


            this.canvas.drawCircle(
                    bluetoothX,
                    bluetoothY,
                    (unit / 4),
                    bt);


            this.canvas.drawCircle(
                    mobileX,
                    mobileY + (unit / 9),
                    (unit / 4),
                    bt);

            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(width / 44);

            this.canvas.drawText(LauncherUtils.getCarrierName(Launcher.appContext), lineX + (unit / 2), centerY + (unit / 6), textPaint);

            // The rotations are applied to this.canvas without save/restore, so they accumulate.
            // The wifi label turns 15 degrees counterclockwise about its dot. The bluetooth label
            // adds another 10 about its anchor. The mobile data label is drawn under all three, so
            // its coordinates are read in that turned frame.
            this.canvas.rotate(-15, wifiX, wifiY);

            this.canvas.drawText("Wifi : " + LauncherUtils.getWifiState(Launcher.appContext), wifiX + (unit / 2), wifiY + (unit / 10), textPaint);


            int bluetoothTextX = ppx + (unit * 3) + (unit / 4) + (unit);
            this.canvas.rotate(-10, bluetoothTextX, bluetoothY);
            this.canvas.drawText("Bluetooth : " + LauncherUtils.getBluetoothState(Launcher.appContext), bluetoothTextX, bluetoothY, textPaint);
            this.canvas.rotate(-10, bluetoothTextX, bluetoothY);
            this.canvas.drawText("Mobile data : " + LauncherUtils.getMobileDataState(Launcher.appContext), lineX + (unit / 3), mobileY - (unit / 4), textPaint);

            // The plain canvas is the onDraw parameter (the screen); this.canvas belongs to the
            // bitmap.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {

            canvas.drawBitmap(bitmap, 0, 0, paint);

        }

    }
}
