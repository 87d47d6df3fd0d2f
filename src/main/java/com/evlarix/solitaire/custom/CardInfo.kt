/*
 * Links one card's ImageView to its engine Card2 and turns touch gestures into game actions. A
 * scroll starts dragging the card and everything above it, a fling calls drop, and a single tap
 * moves those cards to the first sink or pile that takes them, or shakes them if none does. The
 * link runs both ways: init sets card.userInfo to this, and getStackInfo reads a CardInfo back
 * from each sibling view's R.id.tag_card_info tag. Which cards move together is therefore read
 * from view order in the parent group, which has to match stack order.
 */
package com.evlarix.solitaire.custom

import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.view.GestureDetectorCompat
import com.evlarix.solitaire.R
import com.evlarix.solitaire.custom2.engine.Card2
import com.evlarix.solitaire.custom2.engine.stacks.Sink2
import com.evlarix.solitaire.ui.Audio
import net.sarazan.projektion.projekt

class CardInfo(val view : ImageView, val card : Card2, val game : UiGame)
{
    val TAG = "CardInfo"
    var inFlight = false
    var drag = false

    val gesture = GestureDetectorCompat(view.context, object : GestureDetector.SimpleOnGestureListener()
    {
        // Returning true makes the touch listener report the down event as consumed, so the view
        // keeps getting the rest of the gesture for scroll, fling and tap detection.
        override fun onDown(p0: MotionEvent): Boolean {
            Log.d(TAG, "onDown")
            return true
        }

        override fun onFling(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
            Log.d(TAG, "onFling")
            if (!game.locked) {
                game.game2.drop(null)
            }
            return true
        }

        override fun onScroll(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
            Log.d(TAG, "onScroll")
            // Scroll events keep arriving during a drag. Once cards are picked up, later scrolls
            // return false and don't start a second drag.
            if (game.locked || !game.game2.pickedUp.isEmpty()) {
                return false
            }

            if (beginDrag(view, p1))
                return true

            // A face-up card that can't start a drag refuses the scroll.
            if (!card.hidden)
                return false

            // A hidden card was touched: drag from the first face-up card of the same stack instead
            val group = view.getGroup()!!

            val available = group.getChildren().mapNotNull { it.getTag(R.id.tag_card_info) as CardInfo? }

            // Children are scanned in group order. For example, with [hidden, hidden, faceUp A,
            // faceUp B], A starts the drag using this view and event.
            val next = available.firstOrNull { !it.card.hidden }?:return false

            next.beginDrag(view, p1)
            return true
        }

        override fun onSingleTapUp(p0: MotionEvent): Boolean {
            Log.d(TAG, "onSingleTapUp")
            if (game.locked || !game.game2.pickedUp.isEmpty())
                return true

            // Empty when the card is hidden or not the top of a single-pickup stack. Then no move
            // is tried, the jiggle loop runs zero times, and only the jiggle sound plays.
            val stackInfo = getStackInfo()
            val cards = stackInfo.map { it.card }
            val solitaire = game.game2

            if (cards.isNotEmpty()) {

                var from = cards[0].stack

                // Sinks are tried before piles, and piles in PileOrder. The first stack that
                // accepts wins, so a sink move is preferred.
                for (stack in solitaire.sinks.plus(solitaire.piles.sortedWith(PileOrder())))
                {
                    if (stack == from)
                        continue

                    if (from.canMove(cards) && stack.canTake(cards))
                    {
                        solitaire.move(from, stack, cards, false)

                        // Checked after solitaire.move, so the sound follows cards[0].stack as
                        // move left it: a Sink2 plays addCard, anything else plays draw.
                        if (cards[0].stack is Sink2) {
                            Audio.addCard.play()
                        } else {
                            Audio.draw.play()
                        }
                        return true
                    }
                }
            }

            // No valid move: shake the picked cards
            for (info in stackInfo)
            {
                val jiggleView = info.view

                // Sets the z of every child in the grandparent group to 0, then raises this card's
                // own group to 1, so the shaking cards draw above the neighbouring stacks.
                val layout2 = jiggleView.getGroup()!!.getGroup()!!

                for (cardView in layout2.getChildren())
                {
                    cardView.z = 0f
                }

                val layout1 = jiggleView.getGroup()!!
                layout1.z = 1f

                val animation = AnimationUtils.loadAnimation(jiggleView.context, R.anim.jiggle)
                animation.setAnimationListener(object : Animation.AnimationListener
                {
                    override fun onAnimationRepeat(p0: Animation) {
                    }

                    override fun onAnimationEnd(p0: Animation) {
                        // Each jiggled card raises animCount once on start and calls animFinished
                        // once on end, so the two stay paired.
                        game.animFinished()
                    }

                    override fun onAnimationStart(p0: Animation) {
                        game.animCount++
                    }
                })

                jiggleView.startAnimation(animation)
            }

            Audio.jiggle.play()
            return true
        }
    })

    init {
        // The detector's result is returned as the listener's consumed flag.
        view.setOnTouchListener { _, motionEvent ->

            gesture.onTouchEvent(motionEvent)
        }

        card.userInfo = this
    }

    /**
     * Locks this CardInfo's monitor. When onScroll hands the drag to another card, that card's own
     * lock is taken instead.
     */
    @Synchronized
    fun beginDrag(from : ImageView, motionEvent: MotionEvent) : Boolean {
        if (game.locked)
            return false

        val spec = getStackInfo()
        val cards = spec.map { it.card }

        if (card.stack.canMove(cards)) {
            if (cards.isNotEmpty()) {
                // getStackInfo starts at this view's index, so the first entry is this card.
                val first = cards[0]

                // Find the real stack from game logic, not view
                val stack = first.stack
                val canMove = stack.canMove(cards)

                if (canMove)
                {
                    val pick = ArrayList(cards.filter { it.info in spec })
                    for (i in pick)
                    {
                        val v = getView(i)
                        // Starts a drag on each card's view through projekt before the cards are
                        // handed to pickUp.
                        projekt(v).drag()
                    }
                    game.game2.pickUp(cards)

                    return true
                } else {
                    return false
                }
            } else {
                return false
            }
        } else {
            return false
        }
    }

    fun getStackInfo() : List<CardInfo> {

        // A view with no parent group yields an empty list.
        val parent = view.getGroup()?:return emptyList()

        // On a single-pickup stack only the top card can be taken. In a stack of three, any card
        // but the last returns empty.
        if (card.stack.getSinglePickupOnly() && card.stack.cards.last() != card)
            return emptyList()

        return if (!card.hidden)
        {
            // This card and every card above it in the same group
            val parentGroup = view.getGroup()!!
            // The range runs from index1 to index2 inclusive. For example, with five children and
            // the view at index 2 it takes indices 2, 3 and 4. Every child from this view onward
            // must carry a CardInfo tag, or the !! throws.
            val index1 = parentGroup.indexOfChild(view)
            val index2 = parentGroup.childCount - 1
            (index1 until index1 + (index2 - index1 + 1))
                .map { view.getGroup()!!.getChildAt(it).getTag(R.id.tag_card_info) as CardInfo? }
                .map { it!! }
        }
        else {
            // Hidden cards never start a run.
            emptyList()
        }
    }

    override fun toString(): String {
        return card.getResourceString()
    }
}
