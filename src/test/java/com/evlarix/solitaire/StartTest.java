/*
 * A Robolectric test that starts the app through its launcher entry and checks the opening deal.
 * It resolves the launcher activity from the manifest, builds it and draws its window into a PNG.
 * It then prints the stock, waste, foundations and piles, and asserts the standard deal: 24 cards
 * in the deck, pile n holding n cards with only the top one face up, empty foundations, and every
 * card's image placed in its pile's view.
 */
package com.evlarix.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evlarix.solitaire.android.MainActivity;
import com.evlarix.solitaire.android.SolitaireApp;
import com.evlarix.solitaire.custom.CardInfo;
import com.evlarix.solitaire.custom2.engine.Card2;
import com.evlarix.solitaire.custom2.engine.Game2;
import com.evlarix.solitaire.custom2.engine.Stack2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the manifest's application, then the launcher activity. Saves the
 * screen to target/screen.png and prints the board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startsOnADealtBoard() throws Exception {
        SolitaireApp app = (SolitaireApp) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        // Loads the activity class named by the manifest, so the test follows whatever the
        // launcher entry names.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The cast fails if the launcher activity is not MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, launch).setup().get();

        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out window; createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening it fails if target does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Game2 game = activity.getGame2();
        System.out.println("deck: " + game.deck.cards.size() + " cards, hand: " + game.hand.cards);
        for (int i = 0; i < 4; i++) {
            System.out.println("sink " + (i + 1) + ": " + game.sinks.get(i).cards);
        }
        for (int i = 0; i < 7; i++) {
            System.out.println("pile " + (i + 1) + ": " + game.piles.get(i).cards);
        }
        System.out.println("screen saved to target/screen.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");

        // 52 cards minus the 1 + 2 + … + 7 = 28 dealt to the piles leaves 24.
        assertEquals(24, game.deck.cards.size());
        for (int i = 0; i < 7; i++) {
            Stack2 pile = game.piles.get(i);
            assertEquals(i + 1, pile.cards.size());
            for (Card2 card : pile.cards) {
                // Every card but the top one, which peek() returns, must be face down.
                assertEquals(card != pile.cards.peek(), card.getHidden());
                // every card is shown by an image on the pile's view
                assertTrue(((CardInfo) card.userInfo).getView().getParent() == activity.findViewById(app.getResources().getIdentifier("pile_" + (i + 1), "id", app.getPackageName())));
            }
        }
        for (Stack2 sink : game.sinks) {
            assertTrue(sink.cards.isEmpty());
        }
    }
}
