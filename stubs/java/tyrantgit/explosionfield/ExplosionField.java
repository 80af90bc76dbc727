/*
 * Local stand-in for the tyrantgit ExplosionField library (not served by Maven Central): a
 * transparent view laid over an activity's content (attach2Window) on which explode(view) blows
 * a view away. The view gives a short shake, then shrinks and fades out (it stays laid out,
 * invisible, scale 0); meanwhile a grid of particles coloured from a snapshot of the view flies
 * out from where it was and falls and fades over about a second. The field takes no touches.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Only attach2Window and explode(View) are offered here; the library's ExplosionField also has
 * clear(), expandExplosionBound, and a public explode taking a bitmap, bounds, start delay and
 * duration.
 */
public class ExplosionField extends View {

    private static final long SHAKE_MS = 150L;
    private static final long EXPLODE_MS = 1024L;
    private static final int GRID = 15;

    private final List<Explosion> explosions = new ArrayList<Explosion>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final int[] location = new int[2];

    public ExplosionField(Context context) {
        super(context);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays a new field over the activity's content view and returns it. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Blows view away: shake, shrink and fade, with particles from its picture. */
    public void explode(final View view) {
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        getLocationOnScreen(location);
        bounds.offset(-location[0], -location[1]);
        Bitmap snapshot = snapshot(view);

        ValueAnimator shake = ValueAnimator.ofFloat(0f, 1f).setDuration(SHAKE_MS);
        shake.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float amplitude = Math.max(2f, view.getWidth() / 40f);
                view.setTranslationX((random.nextFloat() - 0.5f) * amplitude);
                view.setTranslationY((random.nextFloat() - 0.5f) * amplitude);
            }
        });
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
            }
        });
        shake.start();
        view.animate().setStartDelay(SHAKE_MS).setDuration(SHAKE_MS)
                .scaleX(0f).scaleY(0f).alpha(0f).start();

        if (snapshot != null && !bounds.isEmpty()) {
            startExplosion(snapshot, bounds);
        }
    }

    private void startExplosion(Bitmap snapshot, Rect bounds) {
        final Explosion explosion = new Explosion(snapshot, bounds);
        snapshot.recycle();
        explosions.add(explosion);
        explosion.animator.setStartDelay(SHAKE_MS);
        explosion.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                invalidate();
            }
        });
        explosion.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        explosion.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : explosions) {
            explosion.draw(canvas, paint);
        }
    }

    private static Bitmap snapshot(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** One view's particles and the animation that moves them. */
    private final class Explosion {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(EXPLODE_MS);
        final float[] startX = new float[GRID * GRID];
        final float[] startY = new float[GRID * GRID];
        final float[] speedX = new float[GRID * GRID];
        final float[] speedY = new float[GRID * GRID];
        final float[] radius = new float[GRID * GRID];
        final int[] color = new int[GRID * GRID];

        Explosion(Bitmap snapshot, Rect bounds) {
            animator.setInterpolator(new AccelerateInterpolator(0.6f));
            float reach = Math.max(bounds.width(), bounds.height()) * 1.5f;
            float size = Math.max(2f, Math.min(bounds.width(), bounds.height()) / (float) GRID);
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int i = row * GRID + col;
                    int px = Math.min(snapshot.getWidth() - 1, (col * snapshot.getWidth() + snapshot.getWidth() / 2) / GRID);
                    int py = Math.min(snapshot.getHeight() - 1, (row * snapshot.getHeight() + snapshot.getHeight() / 2) / GRID);
                    color[i] = snapshot.getPixel(px, py);
                    startX[i] = bounds.left + bounds.width() * (col + 0.5f) / GRID;
                    startY[i] = bounds.top + bounds.height() * (row + 0.5f) / GRID;
                    double angle = random.nextDouble() * 2 * Math.PI;
                    float speed = reach * (0.3f + random.nextFloat() * 0.7f);
                    speedX[i] = (float) Math.cos(angle) * speed;
                    speedY[i] = (float) Math.sin(angle) * speed;
                    radius[i] = size * (0.3f + random.nextFloat() * 0.5f);
                }
            }
        }

        void draw(Canvas canvas, Paint paint) {
            float t = (Float) animator.getAnimatedValue();
            float gravity = getHeight() * 0.5f;
            for (int i = 0; i < color.length; i++) {
                int alpha = Math.round(Color.alpha(color[i]) * (1f - t));
                if (alpha <= 0) {
                    continue;
                }
                paint.setColor(color[i]);
                paint.setAlpha(alpha);
                float x = startX[i] + speedX[i] * t;
                float y = startY[i] + speedY[i] * t + gravity * t * t;
                canvas.drawCircle(x, y, radius[i] * (1f - t * 0.5f), paint);
            }
        }
    }
}
