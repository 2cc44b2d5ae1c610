/*
 * Shows an exit confirmation dialog with a title, a message, and positive, negative and rate
 * buttons, configured through chained setters. The setters only store values. onCreate, which runs
 * on the first show, inflates the layout, copies the stored texts into the views and wires up the
 * buttons, so configuration must come before show. When animated is set, onStart plays the show
 * animation, and dismiss plays the hide animation, whose end callback performs the real dismissal.
 * The rate button opens this app's store page, with a web address as a fallback.
 */
package app.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetro.randomvideocall.R;

public class ExitDialog extends Dialog {

    /**
     * Both animation sets are created once in the constructor and reused for every show and
     * dismiss.
     */
    public AnimationSet showAnimation;
    public AnimationSet hideAnimation;
    /**
     * False by default, so dismiss closes at once unless setAnimated(true) was called.
     */
    public boolean animated;
    /**
     * Set in initViews to the window's content root, so the animations move the whole dialog. It
     * is null before onCreate.
     */
    public View contentView;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public Button rateButton;
    public CharSequence titleText;
    public CharSequence messageText;
    public CharSequence negativeText;
    public CharSequence positiveText;
    public Context context;
    public NegativeListener negativeListener;
    public PositiveListener positiveListener;
    public FrameLayout mainContainer;
    /**
     * The style index passed to getColorRes and getIconRes when the views are built.
     */
    public int styleIndex;

    public ExitDialog(Context context) {
        this(context, 0);
        this.context = context;
    }

    public ExitDialog(Context context, int themeIndex) {
        // Every instance uses the color_dialog style and gets its animations prepared here.
        super(context, R.style.color_dialog);
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        this.showAnimation = DialogAnimations.getInAnimation(getContext());
        this.hideAnimation = DialogAnimations.getOutAnimation(getContext());
    }

    private void setupListeners() {
        // A button with no listener does nothing, and the dialog never closes itself on click.
        // Listeners receive the dialog so they can dismiss it.
        positiveButton.setOnClickListener((view) -> {
            if (positiveListener != null) {
                positiveListener.onClick(this);
            }
        });

        negativeButton.setOnClickListener((view) -> {
            if (negativeListener != null) {
                negativeListener.onClick(this);
            }
        });

        rateButton.setOnClickListener((view) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName()));
            // NEW_TASK allows the store activity to be started from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        });

        // Registered here, after the views exist, so any later dismiss finds the end listener
        // already in place.
        setupHideAnimationListener();
    }

    private void startShowAnimation(boolean animated) {
        // Runs on every onStart, so each show replays the entrance animation.
        if (animated) contentView.startAnimation(showAnimation);
    }

    @Override
    public void dismiss() {
        // Every dismiss call goes through this path, so with animated set, closing always waits
        // for the hide animation.
        dismissWithAnimation(animated);
    }

    public void dismissImmediately() {
        // Skips the animation; the hide animation's end listener calls this as the final step.
        super.dismiss();
    }

    private void dismissWithAnimation(boolean animated) {
        if (animated) contentView.startAnimation(hideAnimation);
        else super.dismiss();
    }

    public ExitDialog setStyleIndex(int index) {
        styleIndex = index;
        return this;
    }

    private void setupHideAnimationListener() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted instead of called directly, so the dismissal runs after the animation
                // callback returns.
                contentView.post(ExitDialog.this::dismissImmediately);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    private void initViews() {
        View pView = View.inflate(getContext(), R.layout.layout_exit_dialog, null);
        setContentView(pView);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The dialog width is 97% of the screen width; for example, 1080 px gives 1047 px after
        // truncation.
        layoutParams.width = (int) (ScreenUtils.getScreenSize(getContext()).x * 0.97d);
        getWindow().setAttributes(layoutParams);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        titleView = pView.findViewById(R.id.tvTitle);
        messageView = pView.findViewById(R.id.tvContent);
        positiveButton = pView.findViewById(R.id.btnPositive);
        negativeButton = pView.findViewById(R.id.btnNegative);
        rateButton = pView.findViewById(R.id.btnRate);
        mainContainer = pView.findViewById(R.id.MainContainer);

        View btnGroup = findViewById(R.id.llBtnGroup);
        ImageView logoView = pView.findViewById(R.id.logoIv);
        logoView.setBackgroundResource(getIconRes(styleIndex));
        ImageView triangleView = new ImageView(getContext());
        LinearLayout.LayoutParams triangleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 10));
        triangleView.setLayoutParams(triangleParams);
        int screenWidth = ScreenUtils.getScreenSize(getContext()).x;
        int triangleWidth = (int) (screenWidth * 0.9d);
        int triangleHeight = ScreenUtils.dpToPx(getContext(), 9);
        triangleView.setImageBitmap(createIconBitmap(triangleWidth, triangleHeight));
        applyBottomRoundedBackground(btnGroup);

        float radius = ScreenUtils.dpToPx(getContext(), 6);
        // RoundRectShape reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded, by 6 dp.
        float[] corners = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};

        ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(corners, null, null));
        bg.getPaint().setStyle(Paint.Style.FILL);
        bg.getPaint().setColor(getContext().getResources().getColor(getColorRes(styleIndex)));
        FrameLayout topLayout = findViewById(R.id.llTop);
        topLayout.setBackgroundDrawable(bg);

        titleView.setText(titleText);
        messageView.setText(messageText);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    private int getColorRes(int index) {
        // Returns R.color.white for every index.
        return R.color.white;
    }

    private int getIconRes(int index) {
        return R.mipmap.ic_launcher;
    }

    private Bitmap createIconBitmap(int width, int height) {
        // Sizes of zero or below return null, because a bitmap cannot be created with zero width
        // or height.
        if (width > 0 && height > 0) {
            return createTriangleBitmap(width, height, getContext().getResources().getColor(getColorRes(styleIndex)));
        }
        return null;
    }

    private Bitmap createTriangleBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        Path path = new Path();
        // Draws a downward triangle: a full-width top edge with the apex at the bottom centre. For
        // example, width 972 puts the apex at x 486 by integer division.
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width / 2, height);
        path.close();

        canvas.drawPath(path, paint);
        return bitmap;
    }

    private void applyBottomRoundedBackground(View view) {
        float radius = ScreenUtils.dpToPx(getContext(), 6);
        // Mirrors the top layout's shape: only the bottom corners are rounded, and the fill is
        // white.
        float[] corners = new float[]{0, 0, 0, 0, radius, radius, radius, radius};

        ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(corners, null, null));
        bg.getPaint().setColor(Color.WHITE);
        bg.getPaint().setStyle(Paint.Style.FILL);
        view.setBackgroundDrawable(bg);
    }

    public ExitDialog setPositiveListener(PositiveListener listener) {
        positiveListener = listener;
        return this;
    }

    public ExitDialog setNegativeListener(NegativeListener listener) {
        negativeListener = listener;
        return this;
    }

    public ExitDialog setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public ExitDialog setMessageText(CharSequence message) {
        this.messageText = message;
        return this;
    }

    public ExitDialog setTitleText(CharSequence title) {
        this.titleText = title;
        return this;
    }

    public ExitDialog setNegativeButton(CharSequence text, NegativeListener listener) {
        this.negativeText = text;
        setNegativeListener(listener);
        return this;
    }

    public ExitDialog setPositiveButton(CharSequence text, PositiveListener listener) {
        this.positiveText = text;
        setPositiveListener(listener);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because setupListeners reads the button fields it assigns.
        initViews();
        setupListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        startShowAnimation(animated);
    }

    /**
     * Callbacks get the dialog itself so they can dismiss it or read its state.
     */
    public interface PositiveListener {
        void onClick(ExitDialog dialog);
    }

    public interface NegativeListener {
        void onClick(ExitDialog dialog);
    }


}
