package com.evlarix.solitaire.custom2.engine;

import com.evlarix.solitaire.custom.Change;
import com.evlarix.solitaire.custom.ChangeList;
import com.evlarix.solitaire.custom.StackChange;
import com.evlarix.solitaire.custom2.engine.stacks.Deck2;
import com.evlarix.solitaire.custom2.engine.stacks.Hand2;
import com.evlarix.solitaire.custom2.engine.stacks.Pile2;
import com.evlarix.solitaire.custom2.engine.stacks.Sink2;
import com.evlarix.solitaire.utils.Stopwatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One game of Klondike: the deck, the hand it turns onto, four sinks and seven piles. Every move is
 * recorded in historyChange as one ChangeList, the flips it causes included, so undo can walk it back.
 */
public final class Game2 {
    public final Deck2 deck = new Deck2(this);
    public final Hand2 hand = new Hand2(this);
    public final List<Sink2> sinks = new ArrayList<>();
    public final List<Pile2> piles = new ArrayList<>();
    /** Every stack, its position being its index: deck, hand, sinks, piles. */
    private final List<Stack2> stacks = new ArrayList<>();
    public final List<Card2> pickedUp = new ArrayList<>();
    public ArrayList<ChangeList> historyChange = new ArrayList<>();
    public Stopwatch stopwatch = new Stopwatch();
    public long seed;
    /** Whether the seed comes from the known winnable deals; null until a game is dealt or restored. */
    public Boolean winSeed;
    public Listener listener;
    private boolean draw3;
    /** The changes of the move under way, or null when nothing is recorded (deal, restore, undo). */
    private ArrayList<Change> recording;

    /** Told of every card turned and of every finished move, so the board can follow. */
    public interface Listener {
        void onSetHidden(Card2 card, boolean hidden);

        void onUpdate();
    }

    public Game2() {
        stacks.add(deck);
        stacks.add(hand);
        for (int i = 0; i < 4; i++) {
            Sink2 sink = new Sink2(this);
            sinks.add(sink);
            stacks.add(sink);
        }
        for (int i = 0; i < 7; i++) {
            Pile2 pile = new Pile2(this);
            piles.add(pile);
            stacks.add(pile);
        }
        for (int i = 0; i < stacks.size(); i++) {
            stacks.get(i).index = i;
        }
    }

    public boolean isDraw3() {
        return draw3;
    }

    public void setDraw3(boolean draw3) {
        this.draw3 = draw3;
    }

    /** The stack whose index is id. */
    public Stack2 stack(int id) {
        return stacks.get(id);
    }

    /** Takes a new random seed for the next deal. */
    public void reseed() {
        seed = new Random().nextLong();
        winSeed = false;
    }

    /**
     * Shuffles the 52 cards from the seed, lays 1 to 7 cards on the piles and the rest on the deck, and
     * lets each stack turn its cards as its rules say. History and time start afresh.
     */
    public void deal() {
        List<Card2> cards = new ArrayList<>();
        for (Suit2 suit : Suit2.values()) {
            for (int value = 0; value < Card2.VALUES.length; value++) {
                cards.add(new Card2(value, suit));
            }
        }
        Collections.shuffle(cards, new Random(seed));
        clear();
        int next = 0;
        for (int i = 0; i < piles.size(); i++) {
            place(piles.get(i), cards.subList(next, next + i + 1));
            next += i + 1;
        }
        place(deck, cards.subList(next, cards.size()));
        for (Stack2 stack : stacks) {
            stack.onValidate();
        }
        historyChange = new ArrayList<>();
        stopwatch.start();
    }

    /** Lays out a saved game exactly: its cards and faces, mode, seed, time and history. */
    public void restore(Restorable restorable, boolean winSeed) {
        clear();
        State2 state = restorable.state;
        place(deck, state.getDeck());
        place(hand, state.getHand());
        for (int i = 0; i < sinks.size(); i++) {
            place(sinks.get(i), state.getSinks().get(i));
        }
        for (int i = 0; i < piles.size(); i++) {
            place(piles.get(i), state.getPiles().get(i));
        }
        draw3 = restorable.isDraw3;
        seed = restorable.seed;
        stopwatch = restorable.stopwatch;
        historyChange = restorable.historyChange;
        this.winSeed = winSeed;
    }

    private void clear() {
        for (Stack2 stack : stacks) {
            stack.cards.clear();
        }
        pickedUp.clear();
    }

    private void place(Stack2 stack, List<Card2> cards) {
        for (Card2 card : cards) {
            card.stack = stack;
            stack.cards.push(card);
        }
    }

    /** Every card on the sinks. */
    public boolean isWin() {
        for (Sink2 sink : sinks) {
            if (sink.cards.size() != Card2.VALUES.length) {
                return false;
            }
        }
        return true;
    }

    /** A copy of where every card lies now. */
    public State2 getCardState() {
        List<List<Card2>> sinkCards = new ArrayList<>();
        for (Sink2 sink : sinks) {
            sinkCards.add(new ArrayList<>(sink.cards));
        }
        List<List<Card2>> pileCards = new ArrayList<>();
        for (Pile2 pile : piles) {
            pileCards.add(new ArrayList<>(pile.cards));
        }
        return new State2(new ArrayList<>(deck.cards), new ArrayList<>(hand.cards), sinkCards, pileCards);
    }

    /**
     * The score of the moves made, as the scoring page says: +10 a card to a sink, +5 a card from the hand
     * to a pile, +5 a pile card turned face up, -15 a card from a sink back to a pile; never below 0.
     */
    public int scoreInt() {
        int score = 0;
        for (ChangeList list : historyChange) {
            Stack2 from = null;
            for (Change change : list.getChanges()) {
                StackChange move = change.getStack();
                if (move == null) {
                    if (from instanceof Pile2 && Boolean.FALSE.equals(change.getHidden())) {
                        score += 5;
                    }
                    continue;
                }
                from = move.fromStack(this);
                Stack2 to = move.toStack(this);
                if (to instanceof Sink2) {
                    score += 10 * change.getCards().size();
                } else if (to instanceof Pile2 && from instanceof Hand2) {
                    score += 5;
                } else if (to instanceof Pile2 && from instanceof Sink2) {
                    score -= 15;
                }
            }
        }
        return Math.max(0, score);
    }

    public void pickUp(List<Card2> cards) {
        pickedUp.clear();
        pickedUp.addAll(cards);
        for (Card2 card : cards) {
            card.pickedUp = true;
        }
    }

    /** Puts the picked-up cards on target when it takes them, else back where they came from. */
    public void drop(Stack2 target) {
        if (pickedUp.isEmpty()) {
            return;
        }
        List<Card2> cards = new ArrayList<>(pickedUp);
        for (Card2 card : cards) {
            card.pickedUp = false;
        }
        pickedUp.clear();
        Stack2 from = cards.get(0).stack;
        if (target != null && target != from && from.canMove(cards) && target.canTake(cards)) {
            move(from, target, cards, false);
        } else if (listener != null) {
            listener.onUpdate();
        }
    }

    /**
     * Moves cards, the top cards of from, onto to; reverse turns their order over, as turning cards from
     * the deck onto the hand does. Recorded as one ChangeList.
     */
    public void move(Stack2 from, Stack2 to, List<Card2> cards, boolean reverse) {
        recording = new ArrayList<>();
        apply(new Change(new ArrayList<>(cards), null, new StackChange(from.index, to.index, reverse)));
        historyChange.add(new ChangeList(recording));
        recording = null;
        if (listener != null) {
            listener.onUpdate();
        }
    }

    /** Walks the last move back, its flips included. */
    public void undo() {
        if (historyChange.isEmpty()) {
            return;
        }
        List<Change> changes = historyChange.remove(historyChange.size() - 1).reverse().getChanges();
        for (int i = changes.size() - 1; i >= 0; i--) {
            apply(changes.get(i));
        }
        if (listener != null) {
            listener.onUpdate();
        }
    }

    private void apply(Change change) {
        StackChange move = change.getStack();
        if (move == null) {
            for (Card2 card : change.getCards()) {
                setCardHidden(find(card), change.getHidden());
            }
            return;
        }
        if (recording != null) {
            recording.add(change);
        }
        Stack2 from = move.fromStack(this);
        Stack2 to = move.toStack(this);
        List<Card2> cards = new ArrayList<>();
        for (int i = 0; i < change.getCards().size(); i++) {
            cards.add(0, from.cards.pop());
        }
        from.onRemove(cards);
        if (move.getReverse()) {
            Collections.reverse(cards);
        }
        for (Card2 card : cards) {
            card.stack = to;
        }
        to.add(cards);
    }

    /** The card of this game equal to card, which may come from a saved history. */
    private Card2 find(Card2 card) {
        for (Stack2 stack : stacks) {
            int i = stack.cards.indexOf(card);
            if (i >= 0) {
                return stack.cards.get(i);
            }
        }
        throw new IllegalStateException(card + " is not in this game");
    }

    /** Turns a card, recording the flip in the move under way and telling the listener. */
    public void setCardHidden(Card2 card, boolean hidden) {
        if (card.getHidden() == hidden) {
            return;
        }
        card.setHidden(hidden);
        if (recording != null) {
            recording.add(new Change(Collections.singletonList(card), hidden, null));
        }
        if (listener != null) {
            listener.onSetHidden(card, hidden);
        }
    }

    /** What MainActivity saves of an unfinished game. */
    public static final class Restorable implements Serializable {
        private static final long serialVersionUID = 4519262301770425461L;
        public final boolean isDraw3;
        public final long seed;
        public final Stopwatch stopwatch;
        public final State2 state;
        public final ArrayList<ChangeList> historyChange;

        public Restorable(boolean isDraw3, long seed, Stopwatch stopwatch, State2 state, ArrayList<ChangeList> historyChange) {
            this.isDraw3 = isDraw3;
            this.seed = seed;
            this.stopwatch = stopwatch;
            this.state = state;
            this.historyChange = historyChange;
        }
    }
}
