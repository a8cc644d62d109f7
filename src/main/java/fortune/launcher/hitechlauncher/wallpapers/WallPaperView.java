/*
 * Renders a glowing line-art wallpaper into an offscreen bitmap and blits it as the view's
 * content, with pattern numbers 1 to 11 each routed to one private draw method. onDraw first
 * stores the shared geometry in fields: width, cellSize = width/35 and radius. Only when no bitmap
 * is cached does it create the bitmap and the canvas field that wraps it, clear it and call the
 * selected draw method, which paints through that field. Later draws reuse the bitmap until
 * setPattern or a size change sets it to null. Most draw methods build their Paints from scratch
 * by gluing a two-digit alpha prefix onto the color hex string, for example a faint line paint
 * plus a blurred glow paint.
 */
package fortune.launcher.hitechlauncher.wallpapers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import fortune.launcher.hitechlauncher.drawing.PolygonDrawer;

import java.util.Random;

public class WallPaperView extends RelativeLayout {
    /**
     * Half the shorter view side minus one and a half cells, recomputed on each onDraw. Only
     * drawDashedLines reads it, sizing its polygons as fractions of it. Example: 1080x1920 gives
     * cellSize 30 and radius 540 - 30 - 15 = 495.
     */
    int radius = 0;
    /**
     * Chooses the draw method in onDraw. Values 1 to 11 are handled and any other value leaves the
     * cleared bitmap untouched. Defaults to 1 for views inflated from layout.
     */
    int pattern = 1;
    /**
     * Anti-aliased paint used only to blit the cached bitmap onto the canvas that onDraw receives.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Offscreen render of the current pattern; null means the next onDraw must rebuild it.
     * setPattern and onSizeChanged both set it to null.
     */
    Bitmap bitmap = null;
    /**
     * Canvas wrapping bitmap, created together with it in onDraw. Every draw method paints through
     * this field, so they can only run from onDraw after it is set.
     */
    Canvas canvas = null;
    /**
     * View width copied from getWidth at the start of onDraw. drawSkyline, drawGridLines,
     * drawNodes and drawBranches read this field instead of taking a width parameter.
     */
    int width;
    /**
     * Hex colour without the leading '#'. Draw methods build strings such as "#26" + color, so it
     * must be exactly six hex digits to form the eight-digit #AARRGGBB form that Color.parseColor
     * accepts. It stays null until the third constructor or setPattern sets it.
     */
    String color;
    /**
     * One thirty-fifth of the view width in whole pixels, the unit for offsets and loop steps in
     * most draw methods; a 1080 px wide view gives 30.
     */
    int cellSize;
    /**
     * Context handed to the constructor, kept in addition to the one the View itself holds.
     */
    Context context = null;

    /**
     * Constructor used by layout inflation; pattern keeps its default of 1 and color stays null,
     * so setPattern has to supply a colour before a pattern that parses it is drawn.
     */
    public WallPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Inflation constructor with a default style attribute, leaving the same defaults as the
     * two-argument form.
     */
    public WallPaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Programmatic constructor that fixes colour and pattern up front. Rendering still waits for
     * the first onDraw with a non-zero size.
     */
    public WallPaperView(Context context, String color, int pattern) {
        super(context);
        this.context = context;
        this.pattern = pattern;
        this.color = color;
    }

    /**
     * Strokes the path PolygonDrawer builds from centre (cx, cy), this radius (which shadows the
     * field) and the value 6. The first drawPath runs before any setColor, so it strokes in
     * Paint's default opaque black. The second restrokes the same path at alpha 0x40 (64 of 255)
     * on top. Stroke width is cellSize/10 in integer math, so 3 px at cellSize 30.
     */
    private void drawPolygon(float cx, float cy, int radius, String color) {
        PolygonDrawer p = new PolygonDrawer();
        p.buildPolygon(cx, cy, radius, 6);

        Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();


        pnt.setStyle(Paint.Style.STROKE);
        pnt.setStrokeWidth(cellSize / 10);

        pnt.setPathEffect(new CornerPathEffect(0));
        canvas.drawPath(p.getPath(), pnt);

        pnt.setColor(Color.parseColor("#40" + color));
        pnt.setStrokeWidth(cellSize / 10);
        pnt.setStyle(Paint.Style.STROKE);
        pnt.setPathEffect(new CornerPathEffect(0));
        canvas.drawPath(p.getPath(), pnt);
        canvas.drawPath(path, pnt);
    }

    /**
     * Traces a rectangle clockwise around the given bounds: from the top-left corner right along
     * the top edge, down the right edge, left along the bottom and back up to the origin.
     * oldx/oldy carry each corner forward as the start of the next edge. onDraw calls this for
     * pattern 5.
     */
    private void drawFrame(int width, int height, String color) {
        Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
        pnt.setColor(Color.BLACK);
        pnt.setStyle(Paint.Style.FILL);

        float oldx, oldy, newx, newy;
        Path path = new Path();
        oldx = 0;
        oldy = 0;
        path.moveTo(oldx, oldy);

        newx = width;
        newy = oldy;

        path.lineTo(newx, newy);

        oldx = newx;
        oldy = newy;
        newx = oldx;
        newy = height;
        path.lineTo(newx, newy);


        oldx = newx;
        oldy = newy;
        newx = 0;
        newy = oldy;
        path.lineTo(newx, newy);


        oldx = newx;
        oldy = newy;
        newx = 0;
        newy = 0;
        path.lineTo(newx, newy);


    }

    /**
     * Pattern 1: four outlined regions hugging the top, right, bottom and left edges, then
     * connector lines ending in round dots. Each region is drawn twice with the same Path: first a
     * blurred half-alpha glow stroke, then a fill at alpha 0x1A (26 of 255) on top. Horizontal
     * positions come from the width field, so onDraw must have set it.
     */
    private void drawSkyline(int height, String color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#"+color));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);

        // Copies linePaint's stroke style, dither and anti-alias settings, then overrides the
        // colour to alpha 0x80, the width to 3 px and adds a 10 px normal blur. linePaint itself
        // is only this template and never draws.
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.set(linePaint);
        glow.setColor(Color.parseColor("#80" + color));
        glow.setStrokeWidth(3);
        glow.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

        Path p = new Path();

        // Top band, traced clockwise back to the origin. For 1080x1920 with cellSize 30 the
        // corners are (0,240), (108,240), (108,210), (216,120), (216,90), (246,60), (540,60),
        // (570,30), (810,30), (870,90), (870,210), (1050,210), (1050,480), (1080,480), (1080,60)
        // and (1050,0).
        p.moveTo(0, 0);
        p.lineTo(0, height / 8);

        p.lineTo(width / 10, height / 8);
        p.lineTo(width / 10, height / 8 - cellSize);
        // height / 8 - height / 8 / 2 evaluates left to right, giving 240 - 120 = 120 for a height
        // of 1920, which is half the band depth.
        p.lineTo(width / 5, height / 8 - height / 8 / 2);
        p.lineTo(width / 5, height / 8 - height / 8 / 2 - cellSize);
        p.lineTo((width / 5) + cellSize, cellSize * 2);
        p.lineTo(width - width / 2, cellSize * 2);

        p.lineTo((width - (width / 2)) + cellSize, cellSize);
        p.lineTo((width - (width / 4)), cellSize);
        p.lineTo((width - (width / 4)) + (cellSize * 2), cellSize * 3);
        p.lineTo((width - (width / 4)) + (cellSize * 2), height / 8 - cellSize);
        p.lineTo(width - (cellSize), height / 8 - cellSize);
        p.lineTo(width - (cellSize), height / 4);
        p.lineTo(width, height / 4);
        p.lineTo(width, cellSize * 2);
        p.lineTo(width - cellSize, 0);
        p.lineTo(0, 0);
        // The glow is stroked before the fill, so the translucent fill tints over the inner half
        // of the blurred outline.
        canvas.drawPath(p, glow);

        Paint fillOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillOuter.setColor(Color.parseColor("#1A" + color));
        fillOuter.setStyle(Paint.Style.FILL);
        canvas.drawPath(p, fillOuter);


        // Right-edge region between about a quarter and nine tenths of the height, stepping inward
        // to three quarters of the width and closing on its start point.
        p = new Path();
        p.moveTo(width, (height / 4) - cellSize);
        p.lineTo(width - width / 4, ((height / 2) - height / 8));
        p.lineTo(width - (width / 4), height/2);
        p.lineTo((width - (cellSize * 3)), ((height / 2) + height / 8));
        p.lineTo((width - (cellSize * 3)), height - height/10);
        p.lineTo(width, height - cellSize);
        p.lineTo(width, ((height / 2) + height / 8) - cellSize * 3);
        p.lineTo((width - (width / 4) + cellSize * 3), ((height / 2) - cellSize * 3));
        p.lineTo(width - cellSize, ((height / 2) - height / 8));
        p.lineTo(width, ((height / 2) - height / 8));
        p.lineTo(width, (height / 4) - cellSize);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, fillOuter);


        // Bottom band: climbs from the bottom-left corner in three steps to 9 cells above the
        // bottom at x = width/2 + 4 cells, then drops to the bottom-right corner.
        p = new Path();
        p.moveTo(0, height);
        p.lineTo(0, height-(cellSize*3));
        p.lineTo(width / 4, height-(cellSize*3));
        p.lineTo((width / 4) + cellSize, height-(cellSize*5));
        p.lineTo((width / 2) + cellSize,height-(cellSize*5));
        p.lineTo((width / 2) + (cellSize * 4), height-(cellSize*9));
        p.lineTo(width - (cellSize * 3), height-(cellSize*9));
        p.lineTo(width, height - (cellSize * 7));
        p.lineTo(width, height);
        p.lineTo(0, height);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, fillOuter);

        // Left-edge region, a zig-zag never more than four cells wide. It runs from height/5 to
        // the bottom and comes back up the left edge with a second spur near mid-height.
        p=new Path();
        p.moveTo(0, height/5);
        p.lineTo(cellSize*2, height/5+cellSize*2);
        p.lineTo(cellSize*2, (height/4)+(cellSize*3));
        p.lineTo(cellSize*4, (height/4)+(cellSize*5));
        p.lineTo(cellSize*4, (height/2)-cellSize);
        p.lineTo(cellSize*2, (height/2)+cellSize);
        p.lineTo(cellSize*2, height*2/3);

        p.lineTo(cellSize/3, height*2/3+cellSize);
        p.lineTo(cellSize/3, height*4/5);
        p.lineTo(cellSize*3/2, height*4/5+cellSize);
        p.lineTo(cellSize*3/2, height-cellSize*5);
        p.lineTo(cellSize/3, height-cellSize*4);
        p.lineTo(cellSize/3, height);
        p.lineTo(0,height);
        p.lineTo(0,height/2);
        p.lineTo(cellSize*2, height/2-cellSize*2);
        p.lineTo(cellSize*2, (height/4)+cellSize*6);
        p.lineTo(0,(height/4)+cellSize*4);
        p.lineTo(0, height/5);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, fillOuter);



        // The fill paint is reused as a stroke for the connector lines so they share its 0x1A
        // colour. Only the style changes, so its stroke width is still Paint's default.
        fillOuter.setStyle(Paint.Style.STROKE);
        // One Path holding four separate polylines, each started by moveTo; the last point of each
        // one is where a dot is drawn below.
        Path roadLines = new Path();
        //horizontal lines
        roadLines.moveTo(0, height / 4);
        roadLines.lineTo(width / 4, height / 4);
        roadLines.lineTo(width / 4 + cellSize * 2, height / 4 - cellSize * 2);
        roadLines.lineTo((width * 3) / 4, height / 4 - cellSize * 2);

        roadLines.moveTo(width, height / 2 + cellSize * 3);
        roadLines.lineTo((width * 3) / 4, height / 2 + cellSize * 3);
        roadLines.lineTo((width * 3) / 4 - cellSize * 2, height / 2 + cellSize * 5);
        roadLines.lineTo(width / 4, height / 2 + cellSize * 5);

        roadLines.moveTo(0, height / 2 - cellSize * 6);
        roadLines.lineTo(width / 3 - cellSize * 2, height / 2 - cellSize * 6);
        roadLines.moveTo(width, height / 2 - cellSize * 6);
        roadLines.lineTo((width * 2) / 3 + cellSize * 2, height / 2 - cellSize * 6);

        canvas.drawPath(roadLines, glow);
        canvas.drawPath(roadLines, fillOuter);
        // FILL_AND_STROKE makes the dots solid. Their 20 px radius is fixed and does not scale
        // with cellSize.
        fillOuter.setStyle(Paint.Style.FILL_AND_STROKE);

        //nodes
        canvas.drawCircle((width * 3) / 4, height / 4 - cellSize * 2, 20, fillOuter);
        canvas.drawCircle(width / 4, height / 2 + cellSize * 5, 20, fillOuter);
        canvas.drawCircle(width / 3 - cellSize * 2, height / 2 - cellSize * 6, 20, fillOuter);
        canvas.drawCircle((width * 2) / 3 + cellSize * 2, height / 2 - cellSize * 6, 20, fillOuter);

    }

    /**
     * Pattern 6: square tiles width/17 on a side, each outlined with two inset squares, then a
     * fixed set of tile runs filled black, then rows of 0/1 characters over everything, all at
     * alpha 0x26 (38 of 255). The lint suppression covers setLetterSpacing, which is only called
     * behind the SDK_INT >= 21 check.
     */
    @SuppressLint("NewApi")
    private void drawTileGrid(int width, int height, String color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#26" + color));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);

        Paint glow2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow2.set(linePaint);
        glow2.setColor(Color.parseColor("#26" + color));
        glow2.setStrokeWidth(10);
        glow2.setStyle(Paint.Style.FILL_AND_STROKE);
        glow2.setMaskFilter(new BlurMaskFilter(width / 2, BlurMaskFilter.Blur.NORMAL));

        // Tiles are square and 17 fit across. At 1080 px that gives 63 px tiles and 17 * 63 =
        // 1071, so the x = 1071 column is drawn partly off the right edge.
        int cellw = width / 17;
        int cellh = cellw;

        // Pixel inset applied only to each tile's top-left corner, leaving a 10 px gap between
        // neighbouring tiles.
        int jump = 10;

        // cellw and cellh never change in this method, so the copies equal them. The inset bottoms
        // and rights use the copies, and the tops and lefts use cellw/cellh.
        int origCellW = cellw, origCellH = cellh;

        int penWidth;

        RectF rect = new RectF();

        // Rows repeat while y is below height. At 1920 px high that means y = 0, 63, ..., 1890,
        // i.e. 31 rows, with the last cut off at the bottom edge.
        for (int y = 0; y < height; y += cellh) {
            for (int x = 0; x < width; x += cellw) {
                rect.top = y + jump;
                rect.left = x + jump;
                rect.bottom = y + cellh;
                rect.right = x + cellw;


                // One eighth of the tile side, 7 px for 63 px tiles. It is set inside the loop but
                // depends only on cellw.
                penWidth = cellw / 8;

                linePaint.setStrokeWidth(penWidth);

                canvas.drawRect(rect, linePaint);

                // two inset squares inside each tile
                for (int j = 0; j < 2; j++) {
                    // Case 0 insets by a sixth of the tile and case 1 by a third. For a 63 px tile
                    // at the origin this gives (20,20)-(53,53) and (31,31)-(42,42), since jump is
                    // added only to top and left.
                    switch (j) {
                        case 0:
                            rect.top = y + jump + (cellh / 6);
                            rect.left = x + jump + (cellw / 6);
                            rect.bottom = y + origCellH - (origCellH / 6);
                            rect.right = x + origCellW - (origCellW / 6);
                            break;
                        case 1:
                            rect.top = y + jump + (cellh / 3);
                            rect.left = x + jump + (cellw / 3);
                            rect.bottom = y + origCellH - (origCellH / 3);
                            rect.right = x + origCellW - (origCellW / 3);
                            break;
                    }

                    canvas.drawRect(rect, linePaint);
                }
            }
        }

        // black out selected tiles
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The black fill erases whole tiles including their insets. The paint keeps the last
        // stroke width (cellw/8), so FILL_AND_STROKE reaches half a pen beyond the rectangle and
        // also covers the outline strokes.
        linePaint.setColor(Color.BLACK);
        // Each rect.set(left, top, right, bottom) covers the columns from the left multiplier up
        // to one less than the right multiplier, in the row given by the top multiplier. This one
        // is column 0 of row 0, (10,10)-(63,63) for 63 px tiles. Multi-column runs, such as
        // columns 3 to 5 below, also black out the gaps between those tiles.
        rect.set(jump, jump, cellw, cellh);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 3) + jump, jump, cellw * 6, cellh);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 9) + jump, jump, cellw * 11, cellh);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, jump, cellw * 16, cellh);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, cellh + jump, cellw * 8, cellh * 2);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 11) + jump, cellh + jump, cellw * 12, cellh * 2);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 16) + jump, cellh + jump, cellw * 17, cellh * 2);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 2) + jump, (cellh * 2) + jump, cellw * 5, cellh * 3);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 6) + jump, (cellh * 2) + jump, cellw * 7, cellh * 3);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 12) + jump, (cellh * 2) + jump, cellw * 14, cellh * 3);
        canvas.drawRect(rect, linePaint);

        rect.set(jump, (cellh * 3) + jump, cellw, cellh * 4);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 3) + jump, cellw * 10, cellh * 4);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 3) + jump, cellw * 16, cellh * 4);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 2) + jump, (cellh * 4) + jump, cellw * 4, cellh * 5);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 11) + jump, (cellh * 4) + jump, cellw * 13, cellh * 5);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 4) + jump, cellw * 16, cellh * 5);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 6) + jump, (cellh * 5) + jump, cellw * 8, cellh * 6);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 10) + jump, (cellh * 5) + jump, cellw * 11, cellh * 6);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 5) + jump, cellw * 14, cellh * 6);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 6) + jump, cellw * 3, cellh * 7);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 6) + jump, cellw * 9, cellh * 7);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 15) + jump, (cellh * 6) + jump, cellw * 17, cellh * 7);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 4) + jump, (cellh * 7) + jump, cellw * 6, cellh * 8);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 10) + jump, (cellh * 7) + jump, cellw * 13, cellh * 8);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 15) + jump, (cellh * 7) + jump, cellw * 16, cellh * 8);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 8) + jump, cellw * 2, cellh * 9);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 8) + jump, cellw * 9, cellh * 9);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 8) + jump, cellw * 15, cellh * 9);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 2) + jump, (cellh * 9) + jump, cellw * 4, cellh * 10);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 9) + jump, (cellh * 9) + jump, cellw * 11, cellh * 10);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 9) + jump, cellw * 16, cellh * 10);
        canvas.drawRect(rect, linePaint);

        rect.set(jump, (cellh * 10) + jump, cellw, cellh * 11);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 6) + jump, (cellh * 10) + jump, cellw * 8, cellh * 11);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 11) + jump, (cellh * 10) + jump, cellw * 12, cellh * 11);
        canvas.drawRect(rect, linePaint);

        rect.set(jump, (cellh * 11) + jump, cellw, cellh * 12);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 5) + jump, (cellh * 11) + jump, cellw * 7, cellh * 12);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 11) + jump, cellw * 15, cellh * 12);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 12) + jump, cellw * 2, cellh * 13);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 4) + jump, (cellh * 12) + jump, cellw * 8, cellh * 13);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 10) + jump, (cellh * 12) + jump, cellw * 12, cellh * 13);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 13) + jump, cellw * 2, cellh * 14);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 3) + jump, (cellh * 13) + jump, cellw * 5, cellh * 14);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 13) + jump, cellw * 16, cellh * 14);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 3) + jump, (cellh * 14) + jump, cellw * 4, cellh * 15);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 9) + jump, (cellh * 14) + jump, cellw * 12, cellh * 15);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 15) + jump, (cellh * 14) + jump, cellw * 16, cellh * 15);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 3) + jump, (cellh * 15) + jump, cellw * 6, cellh * 16);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 9) + jump, (cellh * 15) + jump, cellw * 11, cellh * 16);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 15) + jump, cellw * 16, cellh * 16);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 16) + jump, cellw * 8, cellh * 17);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 11) + jump, (cellh * 16) + jump, cellw * 12, cellh * 17);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 16) + jump, (cellh * 16) + jump, cellw * 17, cellh * 17);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 2) + jump, (cellh * 17) + jump, cellw * 5, cellh * 18);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 6) + jump, (cellh * 17) + jump, cellw * 7, cellh * 18);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 12) + jump, (cellh * 17) + jump, cellw * 14, cellh * 18);
        canvas.drawRect(rect, linePaint);

        rect.set(jump, (cellh * 18) + jump, cellw, cellh * 19);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 18) + jump, cellw * 10, cellh * 19);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 18) + jump, cellw * 16, cellh * 19);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 2) + jump, (cellh * 19) + jump, cellw * 4, cellh * 20);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 11) + jump, (cellh * 19) + jump, cellw * 13, cellh * 20);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 19) + jump, cellw * 16, cellh * 20);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 6) + jump, (cellh * 20) + jump, cellw * 8, cellh * 21);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 10) + jump, (cellh * 20) + jump, cellw * 11, cellh * 21);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 20) + jump, cellw * 14, cellh * 21);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 21) + jump, cellw * 3, cellh * 22);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 21) + jump, cellw * 9, cellh * 22);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 15) + jump, (cellh * 21) + jump, cellw * 17, cellh * 22);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 4) + jump, (cellh * 22) + jump, cellw * 6, cellh * 23);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 10) + jump, (cellh * 22) + jump, cellw * 13, cellh * 23);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 15) + jump, (cellh * 22) + jump, cellw * 16, cellh * 23);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 23) + jump, cellw * 2, cellh * 24);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 7) + jump, (cellh * 23) + jump, cellw * 9, cellh * 24);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 23) + jump, cellw * 15, cellh * 24);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 2) + jump, (cellh * 24) + jump, cellw * 4, cellh * 25);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 9) + jump, (cellh * 24) + jump, cellw * 11, cellh * 25);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 24) + jump, cellw * 16, cellh * 25);
        canvas.drawRect(rect, linePaint);

        rect.set(jump, (cellh * 25) + jump, cellw, cellh * 26);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 6) + jump, (cellh * 25) + jump, cellw * 8, cellh * 26);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 11) + jump, (cellh * 25) + jump, cellw * 12, cellh * 26);
        canvas.drawRect(rect, linePaint);

        rect.set(jump, (cellh * 26) + jump, cellw, cellh * 27);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 5) + jump, (cellh * 26) + jump, cellw * 7, cellh * 27);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 13) + jump, (cellh * 26) + jump, cellw * 15, cellh * 27);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 27) + jump, cellw * 2, cellh * 28);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 4) + jump, (cellh * 27) + jump, cellw * 8, cellh * 28);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 10) + jump, (cellh * 27) + jump, cellw * 12, cellh * 28);
        canvas.drawRect(rect, linePaint);

        rect.set(cellw + jump, (cellh * 28) + jump, cellw * 2, cellh * 29);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 3) + jump, (cellh * 28) + jump, cellw * 7, cellh * 29);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 14) + jump, (cellh * 28) + jump, cellw * 16, cellh * 29);
        canvas.drawRect(rect, linePaint);

        // The blackout list ends with row 29, so on views taller than 30 tiles the rows below keep
        // all their outlines.
        rect.set((cellw * 3) + jump, (cellh * 29) + jump, cellw * 4, cellh * 30);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 9) + jump, (cellh * 29) + jump, cellw * 12, cellh * 30);
        canvas.drawRect(rect, linePaint);

        rect.set((cellw * 15) + jump, (cellh * 29) + jump, cellw * 16, cellh * 30);
        canvas.drawRect(rect, linePaint);

        // binary digits over the tiles
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text uses the tiles' 0x26 colour. setStrokeWidth does not change glyphs under the
        // default FILL style. Size is width/16, so 67 px at 1080 px.
        textPaint.setColor(Color.parseColor("#26" + color));
        textPaint.setStrokeWidth(10);
        textPaint.setTextSize(width / 16);
        textPaint.setLinearText(true);
        // Letter spacing is measured in ems, so 1 adds a full text size between characters. Below
        // API 21 the characters are drawn at normal spacing, and strings longer than the width run
        // off the right edge.
        if (Build.VERSION.SDK_INT >= 21) {
            textPaint.setLetterSpacing(1);
        }
        // drawText places text by its baseline, so y = cellh puts the bottom of the glyphs on the
        // first tile row's lower edge. Starting x values of 0, cellw, 2*cellw or 3*cellw stagger
        // the rows.
        canvas.drawText("101010101010101010101010101010", 0, cellh, textPaint);
        canvas.drawText("010101010101010101010101010101", cellw * 2, cellh * 3, textPaint);
        canvas.drawText("1100110011001100110011001100", 0, cellh * 5, textPaint);
        canvas.drawText("0110011001100011000110001100", cellw * 3, cellh * 7, textPaint);
        canvas.drawText("11001100110011001100110011001100", cellw * 2, cellh * 14, textPaint);
        canvas.drawText("01010101010101010101010101010101", cellw, cellh * 16, textPaint);
        canvas.drawText("101011001110101100111010110011", 0, cellh * 18, textPaint);
        canvas.drawText("010101010101010101010101010101", 0, cellh * 23, textPaint);
        canvas.drawText("1100011000110001100110001100", cellw * 2, cellh * 25, textPaint);
        canvas.drawText("0001110001110001110001110001", cellw, cellh * 27, textPaint);
        canvas.drawText("101011001110101100111010110011", 0, cellh * 29, textPaint);
        canvas.drawText("101010101010101010101010101010", cellw, cellh * 9, textPaint);
        canvas.drawText("010101010101010101010101010101", 0, cellh * 11, textPaint);
        canvas.drawText("1100110011001100110011001100", cellw, cellh * 13, textPaint);
        canvas.drawText("010101010101010101010101010101", cellw, cellh * 19, textPaint);
        canvas.drawText("1100011000110001100110001100", 0, cellh * 21, textPaint);
    }

    /**
     * Pattern 2: a grid of blurred lines one cellSize apart, starting at the top and left edges
     * and using the width field. At 1080 px with cellSize 30 the verticals fall at x = 0, 30, ...,
     * 1050.
     */
    private void drawGridLines(int height, String color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#"+color));
        linePaint.setStrokeWidth(4);
        linePaint.setStyle(Paint.Style.STROKE);

        // Only glow draws here; linePaint just supplies its style and flags through set.
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.set(linePaint);
        glow.setColor(Color.parseColor("#80" + color));
        glow.setStrokeWidth(3);
        glow.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

        for(int x=0;x<width;x+=cellSize){
            canvas.drawLine(x,0,x,height,glow);
        }
        for(int y=0;y<height;y+=cellSize){
            canvas.drawLine(0,y,width,y,glow);
        }

    }

    /**
     * Pattern 7: twelve blurred dots near the edges and corners, then ten thin wedges at alpha
     * 0x26 fanning out from those dots across the screen.
     */
    private void drawMesh(int width, int height, String color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#4D" + color));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.set(linePaint);
        glow.setColor(Color.parseColor("#59" + color));
        glow.setStrokeWidth(10);
        glow.setStyle(Paint.Style.FILL_AND_STROKE);

        glow.setMaskFilter(new BlurMaskFilter(cellSize / 2, BlurMaskFilter.Blur.NORMAL));


        //nodes
        float nodeRadius = cellSize / 2;
        canvas.drawCircle(cellSize * 2, cellSize * 2, nodeRadius, glow);
        canvas.drawCircle((width / 3), cellSize * 2, nodeRadius, glow);
        canvas.drawCircle((width - (width / 3)), cellSize * 2, nodeRadius, glow);
        canvas.drawCircle((width - cellSize * 2), cellSize * 2, nodeRadius, glow);

        canvas.drawCircle(cellSize * 2, height / 4, nodeRadius, glow);
        canvas.drawCircle(width - (cellSize * 2), height / 4, nodeRadius, glow);

        canvas.drawCircle(cellSize * 2, height - height / 4, nodeRadius, glow);
        canvas.drawCircle(width / 3, height - cellSize * 2, nodeRadius, glow);
        canvas.drawCircle(width - (width / 3), height - cellSize * 2, nodeRadius, glow);

        canvas.drawCircle((width - (cellSize * 2)), height - height / 4, nodeRadius, glow);
        canvas.drawCircle(cellSize * 2, height - cellSize * 2, nodeRadius, glow);
        canvas.drawCircle(width - (cellSize * 2), height - cellSize * 2, nodeRadius, glow);

        //start drawing the mesh

        glow.setColor(Color.parseColor("#26" + color));

        Path path = new Path();
        path.reset();

        // Each wedge runs from a dot to two points a few cells apart and back, so the fill forms a
        // narrow triangle pointing at the dot. The first goes from (60,60) to (480,720) and
        // (420,720) on a 1080x1920 view.
        path.moveTo(cellSize * 2, cellSize * 2);

        float ex, ey;
        ex = width / 2 - cellSize * 2;
        ey = height / 2 - height / 8;
        path.lineTo(ex, ey);
        path.lineTo(width / 2 - cellSize * 4, height / 2 - height / 8);
        path.lineTo(cellSize * 2, cellSize * 2);

        canvas.drawPath(path, glow);

        path.reset();
        // Wedges from the two inner top dots cross to the opposite side edge, where they end in a
        // four-cell-tall opening just below mid-height.
        path.moveTo(width / 3, cellSize * 2);
        path.lineTo(width, height / 2 + cellSize * 2);
        path.lineTo(width, height / 2 + cellSize * 6);
        path.lineTo(width / 3, cellSize * 2);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(width - (width / 3), cellSize * 2);
        path.lineTo(0, height / 2 + cellSize * 2);
        path.lineTo(0, height / 2 + cellSize * 6);
        path.lineTo(width - (width / 3), cellSize * 2);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(width - (cellSize * 2), cellSize * 2);
        path.lineTo(width / 2 + cellSize * 2, height / 2 - height / 8);
        path.lineTo(width / 2 + cellSize * 4, height / 2 - height / 8);
        path.lineTo(width - (cellSize * 2), cellSize * 2);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(cellSize*2, height - height/4);
        path.lineTo((width / 3), height / 2 + height / 10);
        path.lineTo(width / 3 - cellSize * 2, height / 2 + height / 10 - cellSize * 4);
        path.lineTo(cellSize*2, height - height / 4);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(width - cellSize*2, height - height/4);
        path.lineTo(width - (width / 3), height / 2 + height / 10);
        path.lineTo((width - (width / 3)) + cellSize * 2, height / 2 + height / 10 - cellSize * 4);
        path.lineTo(width - cellSize * 2, height - height / 4);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(width/3, height - cellSize*2);
        path.lineTo(width, height/7);
        path.lineTo(width, height/7+cellSize*4);
        path.lineTo(width/3, height - cellSize*2);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(width - (width/3), height - cellSize*2);
        path.lineTo(0, height/7);
        path.lineTo(0, height/7+cellSize*4);
        path.lineTo(width - (width/3), height - cellSize*2);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(cellSize*2, height - cellSize*2);
        path.lineTo(width, height/2+height/12);
        path.lineTo(width, height/2+height/12+cellSize*4);
        path.lineTo(cellSize*2, height - cellSize*2);
        canvas.drawPath(path, glow);

        path.reset();
        path.moveTo(width - (cellSize * 2), height - cellSize * 2);
        path.lineTo(0, height / 2 + height / 12);
        path.lineTo(0, height / 2 + height / 12 + cellSize * 4);
        path.lineTo(width - (cellSize * 2), height - cellSize * 2);
        canvas.drawPath(path, glow);

    }

    /**
     * Pattern 3: the same grid spacing as drawGridLines, but unblurred 3 px lines at alpha 0x26
     * with round joins and caps. It reads the width field.
     */
    private void drawNodes(int height, String color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Create the line painter
        linePaint.setColor(Color.parseColor("#26" + color));
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setPathEffect(new CornerPathEffect(3));
        linePaint.setAntiAlias(true);


        for(int x=0; x<width; x+=cellSize){
            canvas.drawLine(x,0,x,height,linePaint);
        }
        for(int y=0; y<height; y+=cellSize){
            canvas.drawLine(0,y,width,y,linePaint);
        }
    }

    /**
     * Pattern 8: eight blurred rays fan from the top-left corner to points down the right edge,
     * eight more fan from the bottom-left corner, then two outlined shapes with blurred dots at
     * their corners sit on the left.
     */
    private void drawSpokes(int width, int height, String color) {
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#4D" + color));
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);

        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.set(linePaint);
        glow.setColor(Color.parseColor("#4D" + color));
        glow.setStrokeWidth(10);
        glow.setStyle(Paint.Style.FILL_AND_STROKE);

        glow.setMaskFilter(new BlurMaskFilter(cellSize / 2, BlurMaskFilter.Blur.NORMAL));

        int xs = 0;
        int ys = 0;

        Path p = new Path();

        // i runs from 0 to 7, so the endpoints go from the top-right to the bottom-right corner.
        // Multiplying before dividing keeps the last one exactly at height (1920 * 7 / 7 = 1920).
        for (int i = 0; i < 8; i++) {
            p.reset();
            p.moveTo(xs, ys);
            p.lineTo(width, (i * height) / 7);

            canvas.drawPath(p, glow);
        }

        xs = 0;
        ys = height;


        // Here height/7 is divided first and i runs from 8 down to 1. For 1920 px the endpoints
        // are 274 * i: 2192 for i = 8 lies below the bitmap and is clipped, while 274 for i = 1 is
        // the highest.
        for (int i = 8; i > 0; i--) {
            p.reset();
            p.moveTo(xs, ys);
            p.lineTo(width, (height / 7) * i);

            canvas.drawPath(p, glow);
        }

        glow.setColor(Color.parseColor("#4D" + color));

        // Dots mark the corners of the two shapes below: (2 cells, height/4), (2 cells, 3/4
        // height) and (width/3, height/2) for the outer one, plus the inset corner pair of the
        // inner one.
        canvas.drawCircle(cellSize * 2, height / 4, cellSize / 2, glow);
        canvas.drawCircle(cellSize * 2, height - (height / 4), cellSize / 2, glow);

        canvas.drawCircle(cellSize * 2, height / 4 + (height / 8), cellSize / 2, glow);
        canvas.drawCircle(cellSize * 2, height - (height / 4) - (height / 8), cellSize / 2, glow);

        canvas.drawCircle(width / 3, height / 2, cellSize / 2, glow);
        canvas.drawCircle((width / 3) - (width / 8), height / 2, cellSize / 2, glow);

        // The outer triangle closes back on its start. The inner path stops after three points,
        // leaving a chevron open on the left. Both use linePaint: 2 px, alpha 0x4D, no blur.
        p.reset();
        p.moveTo(cellSize * 2, height / 4);
        p.lineTo(cellSize * 2, height - (height / 4));
        p.lineTo(width / 3, height / 2);
        p.lineTo(cellSize * 2, height / 4);

        canvas.drawPath(p, linePaint);


        p.reset();
        p.moveTo(cellSize * 2, (height / 4) + (height / 8));
        p.lineTo((width / 3) - (width / 8), height / 2);
        p.lineTo(cellSize * 2, (height - (height / 4)) - (height / 8));

        canvas.drawPath(p, linePaint);


    }

    /**
     * Pattern 4: eleven trace paths, five long stepped ones and six straight stubs. Each is
     * stroked first with a heavily blurred 0xCC glow and then with a crisp 0x26 line with rounded
     * corners, and a solid dot marks the free end of each. Horizontal positions come from the
     * width field.
     */
    private void drawBranches(int height, String color) {
        Paint mesh = new Paint(Paint.ANTI_ALIAS_FLAG);
        mesh.setAntiAlias(true);
        mesh.setDither(true);
        mesh.setColor(Color.parseColor("#26" + color));
        mesh.setStyle(Paint.Style.FILL);
        mesh.setStrokeWidth(4);
        // This second setStyle replaces the FILL set above, so mesh starts as a stroke.
        mesh.setStyle(Paint.Style.STROKE);

        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        // glow copies mesh before the joins, caps and path effect below are set, so the glow keeps
        // Paint's default miter joins and butt caps while mesh gets 30 px rounded corners.
        glow.set(mesh);
        glow.setColor(Color.parseColor("#CC" + color));
        glow.setStrokeWidth(10);

        glow.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));


        Path p = new Path();
        // The first trace drops from the top edge at width/6 in right-angle steps and ends at
        // (width/6 + 1 cell, height*2/3 - 4 cells), where its dot is drawn.
        p.moveTo(width / 6, 0);
        p.lineTo((width / 6), (height / 13));
        p.lineTo((width / 6) + cellSize * 3, (height / 13));
        p.lineTo((width / 6) + cellSize * 3, (height / 6));
        p.lineTo((width / 6) + cellSize * 5, (height / 6));
        p.lineTo((width / 6) + cellSize * 5, (height / 4) + cellSize * 2);
        p.lineTo((width / 6) + cellSize * 2, (height / 4) + cellSize * 2);
        p.lineTo((width / 6) + cellSize * 2, (height / 4) + cellSize * 7);
        p.lineTo((width / 6) - cellSize, (height / 4) + cellSize * 7);
        p.lineTo((width / 6) - cellSize, (height / 2) - cellSize * 4);
        p.lineTo((width / 6) + cellSize, (height / 2) - cellSize * 4);
        p.lineTo((width / 6) + cellSize, ((height * 2) / 3) - cellSize * 4);

        // This block leaves mesh in the same state before every part, so a change made in one
        // repeated block only affects the parts drawn after it.
        mesh.setDither(true);
        mesh.setStyle(Paint.Style.STROKE);
        mesh.setStrokeJoin(Paint.Join.ROUND);
        mesh.setStrokeCap(Paint.Cap.ROUND);
        mesh.setPathEffect(new CornerPathEffect(30));
        mesh.setAntiAlias(true);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 2
        p = new Path();
        p.moveTo(width / 2, 0);
        p.lineTo((width / 2), (height / 11));
        p.lineTo((width / 2) + cellSize * 5, (height / 11));
        p.lineTo((width / 2) + cellSize * 5, (height / 4));
        p.lineTo((width / 2) + cellSize * 2, (height / 4));
        p.lineTo((width / 2) + cellSize * 2, (height / 4) + cellSize * 7);
        p.lineTo((width / 2), (height / 4) + cellSize * 7);
        p.lineTo((width / 2), (height / 2) - cellSize * 4);
        p.lineTo((width / 2), (height / 2) + cellSize);

        mesh.setDither(true);
        mesh.setStyle(Paint.Style.STROKE);
        mesh.setStrokeJoin(Paint.Join.ROUND);
        mesh.setStrokeCap(Paint.Cap.ROUND);
        mesh.setPathEffect(new CornerPathEffect(30));
        mesh.setAntiAlias(true);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 3
        p = new Path();
        p.moveTo(width - cellSize * 3, 0);
        p.lineTo(width - cellSize * 3, (height / 11));
        p.lineTo(width - cellSize, (height / 11));
        p.lineTo(width - cellSize, (height / 4) - cellSize * 4);
        p.lineTo(width - cellSize * 4, (height / 4) - cellSize * 4);
        p.lineTo(width - cellSize * 4, (height / 4));
        p.lineTo(width - cellSize * 7, (height / 4));
        p.lineTo(width - cellSize * 7, (height / 4) + cellSize * 6);
        p.lineTo(width - cellSize * 5, (height / 4) + cellSize * 6);
        p.lineTo(width - cellSize * 5, (height / 4) + cellSize * 10);
        p.lineTo(width - cellSize * 3, (height / 4) + cellSize * 10);
        p.lineTo(width - cellSize * 3, ((height * 2) / 3));


        mesh.setDither(true);
        mesh.setStyle(Paint.Style.STROKE);
        mesh.setStrokeJoin(Paint.Join.ROUND);
        mesh.setStrokeCap(Paint.Cap.ROUND);
        mesh.setPathEffect(new CornerPathEffect(30));
        mesh.setAntiAlias(true);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 4
        p = new Path();
        p.moveTo((width * 5) / 6, height);
        p.lineTo((width * 5) / 6, height - cellSize * 3);
        p.lineTo((width * 5) / 6 - cellSize * 4, height - cellSize * 3);
        p.lineTo((width * 5) / 6 - cellSize * 4, (height * 4) / 5);
        p.lineTo((width * 5) / 6 - cellSize * 2, (height * 4) / 5);
        p.lineTo((width * 5) / 6 - cellSize * 2, (height * 4) / 6);
        p.lineTo((width * 5) / 6, (height * 2) / 3);
        p.lineTo((width * 5) / 6, height / 2);

        mesh.setDither(true);
        mesh.setStyle(Paint.Style.STROKE);
        mesh.setStrokeJoin(Paint.Join.ROUND);
        mesh.setStrokeCap(Paint.Cap.ROUND);
        mesh.setPathEffect(new CornerPathEffect(30));
        mesh.setAntiAlias(true);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 5
        p = new Path();
        p.moveTo((width / 2) - cellSize * 3, height);
        p.lineTo((width / 2) - cellSize * 3, (height * 10) / 11);
        p.lineTo((width / 2) - cellSize, (height * 10) / 11);
        p.lineTo((width / 2) - cellSize, ((height * 3) / 4) + cellSize * 4);
        p.lineTo((width / 2) - cellSize * 4, ((height * 3) / 4) + cellSize * 4);
        p.lineTo((width / 2) - cellSize * 4, ((height * 3) / 4));
        p.lineTo((width / 2) - cellSize * 7, ((height * 3) / 4));
        p.lineTo((width / 2) - cellSize * 7, ((height * 3) / 4) - cellSize * 6);
        p.lineTo((width / 2) - cellSize * 5, ((height * 3) / 4) - cellSize * 6);
        p.lineTo((width / 2) - cellSize * 5, ((height * 3) / 4) - cellSize * 10);
        p.lineTo((width / 2) - cellSize * 3, ((height * 3) / 4) - cellSize * 10);
        p.lineTo((width / 2) - cellSize * 3, (height / 3));

        mesh.setDither(true);
        mesh.setStyle(Paint.Style.STROKE);
        mesh.setStrokeJoin(Paint.Join.ROUND);
        mesh.setStrokeCap(Paint.Cap.ROUND);
        mesh.setPathEffect(new CornerPathEffect(30));
        mesh.setAntiAlias(true);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 6
        p = new Path();
        // Parts 6 to 11 are single straight segments, each starting on an edge of the bitmap.
        p.moveTo(0, height / 5);
        p.lineTo(width / 5, height / 5);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 7
        p = new Path();
        p.moveTo(width, (height * 7) / 8);
        p.lineTo((width * 4) / 5, (height * 7) / 8);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 8
        p = new Path();
        p.moveTo(width / 8, height);
        p.lineTo(width / 8, height / 2 + cellSize);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 9
        p = new Path();
        p.moveTo(width, (height / 3) - cellSize * 2);
        p.lineTo((width * 7) / 8, (height / 3) - cellSize * 2);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 10
        p = new Path();
        p.moveTo(0, (height * 7) / 8);
        p.lineTo(width / 3, (height * 7) / 8);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);

        //Part 11
        p = new Path();
        p.moveTo((width * 4) / 5, 0);
        p.lineTo((width * 4) / 5, height / 8);

        canvas.drawPath(p, glow);
        canvas.drawPath(p, mesh);


        // Dots use mesh at FILL_AND_STROKE with a fixed 20 px radius. Each sits on the last point
        // of one path above: parts 1 to 5 in order, then parts 10, 9, 6, 7, 8 and 11.
        mesh.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle((width / 6) + cellSize, ((height * 2) / 3) - cellSize * 4, 20, mesh);
        canvas.drawCircle((width / 2), (height / 2) + cellSize, 20, mesh);
        canvas.drawCircle((width) - cellSize * 3, ((height * 2) / 3), 20, mesh);
        canvas.drawCircle((width * 5) / 6, (height / 2), 20, mesh);
        canvas.drawCircle((width / 2) - cellSize * 3, (height / 3), 20, mesh);
        canvas.drawCircle((width / 3), (height * 7) / 8, 20, mesh);
        canvas.drawCircle((width * 7) / 8, (height / 3) - cellSize * 2, 20, mesh);
        canvas.drawCircle((width / 5), (height / 5), 20, mesh);
        canvas.drawCircle((width * 4) / 5, (height * 7) / 8, 20, mesh);
        canvas.drawCircle((width / 8), (height / 2) + cellSize, 20, mesh);
        canvas.drawCircle((width * 4) / 5, (height / 8), 20, mesh);
    }

    /**
     * Pattern 9: straight wires between a few hub points such as (width/7, height/4), (width/2,
     * height/15) and (width - 2 cells, height/3). All wires go into one Path, drawn with a thin
     * 0x26 stroke and then a wide blurred halo in the same colour.
     */
    private void drawWires(int width, int height, String color) {
        Path wire = new Path();
        Paint mainWire = new Paint(Paint.ANTI_ALIAS_FLAG);
        mainWire.setColor(Color.parseColor("#26" + color));
        mainWire.setStyle(Paint.Style.STROKE);
        mainWire.setStrokeWidth((cellSize / 5));

        // glow is created without ANTI_ALIAS_FLAG. Its stroke is cellSize*2 wide, 60 px at
        // cellSize 30, against mainWire's cellSize/5 = 6 px.
        Paint glow = new Paint();
        glow.setStyle(Paint.Style.STROKE);
        glow.setColor(Color.parseColor("#26" + color));
        glow.setStrokeWidth(cellSize * 2);

        glow.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));

        // Each moveTo starts a new subpath, so jumping back to a hub lets several wires fan out
        // from it without a connecting stroke.
        wire.reset();
        //one

        wire.moveTo(0, (height / 15));
        // Wire one runs from the left edge down to the hub (width/7, height/4) and back up to the
        // top edge, plus a spur to (0, height/5).
        wire.lineTo((width / 7), (height / 4));
        wire.lineTo((width / 15), 0);

        wire.moveTo((width / 7), (height / 4));
        wire.lineTo(0, (height / 5));

        //two

        wire.moveTo((width / 7), (height / 4));
        // Wire two joins that hub to (width/2, height/15), from which wires fan to three top-edge
        // points and on toward the right edge at a third of the height.
        wire.lineTo((width / 2), (height / 15));
        wire.lineTo((width / 3), 0);

        wire.moveTo((width / 2), (height / 15));
        wire.lineTo((width / 3) + (cellSize * 2), 0);
        mainWire.setColor(Color.parseColor("#26" + color));
        wire.moveTo((width / 2), (height / 15));
        wire.lineTo((width - cellSize * 2), 0);

        mainWire.setColor(Color.parseColor("#26" + color));
        wire.moveTo((width / 2), (height / 15));
        wire.lineTo((width - cellSize * 2), (height / 3));
        wire.lineTo(width, (height / 3) - (cellSize * 2));

        wire.moveTo((width - (cellSize * 2)), (height / 3));
        wire.lineTo((width - (cellSize * 2)), (height / 3) + (cellSize * 4));

        wire.moveTo((width - (cellSize * 2)), (height / 3));
        wire.lineTo((width / 7), (height / 4));

        //three
        wire.moveTo((width - (cellSize * 2)), (height / 3) + (cellSize * 4));
        wire.lineTo(((width / 3)), (height / 4) + (cellSize));
        wire.lineTo((width / 2), (height / 15));

        wire.moveTo((width - (cellSize * 2)), (height / 3) + (cellSize * 4));
        wire.lineTo((width / 2) - (cellSize * 2), (height / 2));
        wire.lineTo(0, (height) - (height / 3));

        wire.moveTo((width / 2) - (cellSize * 2), (height / 2));
        wire.lineTo(0, (height) - (height / 4));

        // This run continues as one polyline without moveTo. It passes (width/2 - 2 cells,
        // height/2) and (3/4 width, 3/4 height) twice each before ending at (width, height/2).
        wire.moveTo((width / 2) - (cellSize * 2), (height / 2));
        wire.lineTo((width / 5), height);
        wire.lineTo((width - (width / 4)), (height) - (height / 4));
        wire.lineTo((width / 2) - (cellSize * 2), (height / 2));
        wire.lineTo((width / 7), (height / 4));
        wire.lineTo(0, (height / 2));
        wire.lineTo((width - (width / 4)), (height) - (height / 4));
        wire.lineTo(width, (height / 2));

        wire.moveTo((width - (width / 4)), (height) - (height / 4));
        wire.lineTo(width, height);
        wire.moveTo(width, height / 2);
        wire.lineTo(width - cellSize * 5, (height / 2) - cellSize * 5);
        // The thin stroke is drawn before the halo, so the blurred glow lies over it.
        canvas.drawPath(wire, mainWire);
        canvas.drawPath(wire, glow);

        // The path is emptied, so only the added segment is drawn, with the wire paint.
        wire.reset();
        wire.moveTo(0, (height / 15));
        wire.lineTo((width / 7), (height / 4));
        wire.close();
        canvas.drawPath(wire, mainWire);
    }

    /**
     * Pattern 10: nine vertical dashed bars hanging from the top edge, the same nine redrawn as
     * wide outer glows, then thirteen drawPolygon shapes.
     */
    private void drawDashedLines(int width, int height, String color) {
        Paint wire = new Paint(Paint.ANTI_ALIAS_FLAG);
        wire.setColor(Color.parseColor("#33" + color));
        wire.setStyle(Paint.Style.STROKE);
        // Intervals {3, 5} give 3 px on and 5 px off, an 8 px cycle. Phase 10 starts 10 px into
        // the pattern, i.e. 2 px into the cycle, so each bar opens with the last 1 px of a dash.
        wire.setPathEffect(new DashPathEffect(new float[]{3, 5}, 10));
        // The stroke is cellSize/2 wide, 15 px at cellSize 30, so each dash is a block 15 px wide
        // and 3 px long.
        wire.setStrokeWidth(cellSize / 2);
        canvas.drawLine(width / 10, 0, width / 10, height / 2, wire);
        canvas.drawLine(width / 5, 0, width / 5, height - (height / 7), wire);
        canvas.drawLine((width / 3) - cellSize, 0, (width / 3) - cellSize, height / 7, wire);
        canvas.drawLine((width / 3) + cellSize * 3, 0, (width / 3) + cellSize * 3, height / 4, wire);

        canvas.drawLine((width / 2) + cellSize, 0, (width / 2) + cellSize, height / 3, wire);
        canvas.drawLine((width - (width / 3)) - cellSize, 0, (width - (width / 3)) - cellSize, (height / 2) + cellSize * 3, wire);
        canvas.drawLine((width - (width / 4)), 0, (width - (width / 4)), height - (height / 4), wire);
        canvas.drawLine((width - (width / 7)), 0, (width - (width / 7)), (height / 2) - (cellSize * 3), wire);
        canvas.drawLine(width - cellSize - cellSize / 2, 0, width - cellSize - cellSize / 2, height / 5, wire);

        wire.set(wire);
        // The second pass reuses the same Paint: clearing the path effect makes the bars solid,
        // the width is a fixed 30 px, and OUTER blur paints only the halo outside each bar. The
        // dashed cores from the first pass therefore stay visible inside the glows.
        wire.setPathEffect(null);
        wire.setColor(Color.parseColor("#33" + color));
        wire.setStrokeWidth(30);
        wire.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
        canvas.drawLine(width / 10, 0, width / 10, height / 2, wire);
        canvas.drawLine(width / 5, 0, width / 5, height - (height / 7), wire);
        canvas.drawLine((width / 3) - cellSize, 0, (width / 3) - cellSize, height / 7, wire);
        canvas.drawLine((width / 3) + cellSize * 3, 0, (width / 3) + cellSize * 3, height / 4, wire);

        canvas.drawLine((width / 2) + cellSize, 0, (width / 2) + cellSize, height / 3, wire);
        canvas.drawLine((width - (width / 3)) - cellSize, 0, (width - (width / 3)) - cellSize, (height / 2) + cellSize * 3, wire);
        canvas.drawLine((width - (width / 4)), 0, (width - (width / 4)), height - (height / 4), wire);
        canvas.drawLine((width - (width / 7)), 0, (width - (width / 7)), (height / 2) - (cellSize * 3), wire);
        canvas.drawLine(width - cellSize - cellSize / 2, 0, width - cellSize - cellSize / 2, height / 5, wire);

        // Polygon sizes are fractions of the radius field: 495/8 = 61 px on a 1080x1920 view, up
        // to 495/4 = 123 px for the two largest ones.
        drawPolygon((width - cellSize * 3), height / 2, radius / 8, color);
        drawPolygon((width - (width / 7)) - cellSize, height - (height / 3), radius / 8, color);
        drawPolygon((width - (width / 4)) - cellSize, height / 4, radius / 8, color);
        drawPolygon((cellSize * 3), (height / 2) + (cellSize * 2), radius / 8, color);

        drawPolygon((width / 5), (height / 2) - cellSize, radius / 8, color);
        drawPolygon((width / 5), (height / 2) + (height / 10) - cellSize / 2, radius / 8, color);
        drawPolygon((width / 3), (height / 2) + (height / 5), radius / 4, color);
        drawPolygon((width / 2) + cellSize * 2, (height / 2) + (height / 7), radius / 7, color);
        drawPolygon(width / 2, height / 2, radius / 4, color);
        drawPolygon(width / 2, height / 10, radius / 10, color);
        drawPolygon((width / 4), (height / 5), radius / 5, color);

        drawPolygon((width - (width / 5)), (height / 10), radius / 5, color);
        drawPolygon((width / 2) - cellSize * 2, (height / 3), radius / 8, color);
    }

    /**
     * Pattern 11: fills the bitmap with opaque black, then draws columns of random single digits
     * at fixed x positions. Each column runs from the top down to its own cut-off height.
     */
    private void drawDigitRain(int width, int height, String color){
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        // No colour has been set on p yet, so drawPaint fills the whole bitmap with Paint's
        // default opaque black before the text colour is applied.
        canvas.drawPaint(p);
        p.setColor(Color.parseColor("#33" + color));
        // Digits are two cells tall (60 px at cellSize 30) and each column steps down by the same
        // amount, so glyphs stack without gaps. Each column's first baseline is y = 0, which puts
        // that glyph above the top edge.
        p.setTextSize(cellSize * 2);
        // nextInt(10) gives digits from 0 to 9, and a new unseeded Random makes the layout change
        // every time the bitmap is rebuilt.
        Random rand = new Random();
        // The first column hugs the left edge and stops before half the height. At 1920 px its
        // baselines are 0, 60, ..., 900, sixteen digits in all. The later loops name their
        // vertical position x.
        for(int y=0; y<height/2; y+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),0,y,p);

        }
        // Each later loop has the same shape: a fixed x built from width fractions and cell
        // offsets, and a stop value that sets how far down the column reaches, here two thirds of
        // the height.
        for(int x=0; x<height-height/3; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/15,x,p);

        }

        for(int x=0; x<height-height/5; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/7-cellSize/2,x,p);

        }

        // Stop values can pass half the height by a few cells: height/2 + 2 cells is 1020 at 1920
        // px, so this column's last baseline is 960.
        for(int x=0; x<height/2+cellSize*2; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/5-cellSize/4,x,p);

        }

        for(int x=0; x<height/2+cellSize*3; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/4+cellSize/2,x,p);

        }

        for(int x=0; x<height-height/4; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/3,x,p);

        }

        for(int x=0; x<height/3; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/3+cellSize*2 + cellSize/2,x,p);

        }
        for(int x=0; x<height-height/3; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/2-cellSize,x,p);
        }

        for(int x=0; x<height-height/7; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width/2+cellSize*2 - cellSize/2,x,p);
        }
        for(int x=0; x<height-height/4; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width-(width/3)-cellSize*2,x,p);
        }
        for(int x=0; x<height/2-cellSize*2; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width-(width/3)+cellSize/2,x,p);
        }

        for(int x=0; x<height-height/4; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width-(width/4),x,p);
        }

        for(int x=0; x<height-height/6; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width-(width/7)-cellSize-cellSize/2,x,p);
        }

        for(int x=0; x<height-height/3; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width-(width/7)+cellSize/2,x,p);
        }

        for(int x=0; x<height-height/5; x+=cellSize*2){
            canvas.drawText(""+rand.nextInt(10),width-(width/15),x,p);
        }
    }

    /**
     * Drops the cached bitmap, so the next draw renders the new pattern and colour.
     */
    public void setPattern(String color, int pattern) {
        // The pattern is not range-checked; values outside 1 to 11 produce the cleared black
        // bitmap. invalidate schedules the onDraw that rebuilds it.
        this.pattern = pattern;
        this.color = color;
        bitmap = null;
        invalidate();
    }

    /**
     * Sizes everything from the current view bounds, renders the pattern into bitmap only when
     * none is cached, and otherwise just blits the cached bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // width and cellSize are stored before the zero-size check; the draw methods read these
        // fields rather than receiving them. At 1080 px, cellSize is 30.
        width = getWidth();
        int height = getHeight();
        cellSize = width / 35;

        // Bitmap.createBitmap rejects zero dimensions, so nothing is drawn until layout gives the
        // view a real size.
        if ((width == 0) || (height == 0))
            return;


        // Half of the shorter side, then trimmed by one and a half cells: 1080x1920 gives 540 - 30
        // - 15 = 495.
        radius = height < width ? height / 2 : width / 2;

        radius = radius - cellSize - cellSize / 2;

        // From API 11, where setLayerType exists, the view is put into a software layer on every
        // draw; the blurred paints the patterns use are rendered through it.
        if (android.os.Build.VERSION.SDK_INT >= 11 )
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (bitmap == null) {
            // RGB_565 has no alpha channel, so the translucent colours blend against black and the
            // CLEAR below leaves every pixel black. The bitmap keeps the view size it was created
            // with.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            this.canvas = new Canvas(bitmap);
            this.canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

            // Each branch paints into this.canvas, the bitmap's canvas. Inside onDraw the
            // parameter named canvas shadows that field and is the view's own canvas.
            if (pattern == 1) {
                drawSkyline(height, color);
            } else if (pattern == 2) {
                drawGridLines(height, color);
            } else if (pattern == 3) {
                drawNodes(height, color);
            } else if (pattern == 4) {
                drawBranches(height, color);
            } else if (pattern == 5) {
                drawFrame(width, height, color);
            } else if (pattern == 6) {
                drawTileGrid(width, height,  color);
            } else if (pattern == 7) {
                drawMesh(width, height,  color);
            } else if (pattern == 8) {
                drawSpokes(width, height,  color);
            } else if (pattern == 9) {
                drawWires(width, height,  color);
            } else if (pattern == 10) {
                drawDashedLines(width, height, color);
            } else if (pattern == 11){
                drawDigitRain(width, height, color);
            }

            // Both branches blit the cached bitmap at the origin with the field paint; only this
            // first branch pays for rendering.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    /**
     * A size change recycles the old bitmap and sets it to null, so the next onDraw renders a new
     * one at the new size. onDraw reads getWidth and getHeight rather than w and h.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
