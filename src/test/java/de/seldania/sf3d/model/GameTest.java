/*
 * Tests the Game model without any UI. A listener attached by newGame records each callback as a
 * string in events and keeps the winning lines in winningFields. play feeds two-digit (x, z) moves
 * that alternate players starting with white, while place writes a field directly with no turn
 * change and no event. Timer tests advance the Robolectric main looper to drive ticks and
 * timeouts.
 */
package de.seldania.sf3d.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * 64 moves, two digits (x, z) each, that fill the board without a line of four.
	 */
	public static final String TIE_MOVES = "030010000001000201020101100202030310031011111111131212121213131322"
			+ "20222022202021302130212122302332313123312323323132323333333330";

	private final Player white = new Player(Player.Color.WHITE, "Ann", true);
	private final Player black = new Player(Player.Color.BLACK, "CPU", false);
	/**
	 * events lives as long as the test instance, and setUp does not clear it, so tests that call
	 * setUp again check only the last entry.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Set by onGameWon; each element is one completed line of fields.
	 */
	private Collection<Field[]> winningFields;

	private Game game;

	@Before
	public void setUp() {
		game = newGame(new Game(new Player[] { white, black }));
	}

	/**
	 * The listener is attached before start() so that the "started" event is recorded.
	 */
	private Game newGame(Game created) {
		created.setGameListener(new Game.GameListener() {
			public void onBeadPlayed(Field field) {
				events.add("bead " + field.getX() + field.getY() + field.getZ());
			}

			public void onPlayerChanged(Player player) {
				events.add("turn " + player.getName());
			}

			public void onTimerTick(long millisUntilFinished) {
				// Integer division turns milliseconds into whole seconds, for example 9999 into 9.
				events.add("tick " + millisUntilFinished / 1000);
			}

			public void onGameWon(Player winner, Collection<Field[]> fields) {
				events.add("won " + winner.getName());
				winningFields = fields;
			}

			public void onTieGame() {
				events.add("tie");
			}

			public void onTimeOver(Player player) {
				events.add("time over " + player.getName());
			}

			public void onGameStarted(Player userPlayer) {
				events.add("started");
			}
		});
		created.start();
		return created;
	}

	/** Plays the columns in turn, two digits (x, z) a move. */
	private void play(String moves) {
		for (int i = 0; i < moves.length(); i += 2) {
			// Each pair of characters becomes a column (x, z); the game chooses y. A string of odd
			// length throws at charAt(i + 1).
			game.play(moves.charAt(i) - '0', moves.charAt(i + 1) - '0');
		}
	}

	private void place(Player player, int x, int y, int z) {
		game.getField(x, y, z).setPlayer(player);
	}

	@Test
	public void beadsDropToTheLowestFreeLevelAndTurnsAlternate() {
		// Two moves into column (1, 2): white lands at y 0 and black at y 1, and each move fires a
		// bead event then a turn event.
		play("1212");

		assertSame(white, game.getField(1, 0, 2).getPlayer());
		assertSame(black, game.getField(1, 1, 2).getPlayer());
		assertEquals("[started, bead 102, turn CPU, bead 112, turn Ann]", events.toString());
	}

	@Test
	public void aLineOfFourWinsOnEachKindOfLine() {
		// along x on the ground
		play("00330133023303");
		assertEquals("won Ann", events.get(events.size() - 1));
		assertEquals(1, winningFields.size());

		// a diagonal in the ground plane
		setUp();
		// White plays (0, 0), (1, 1), (2, 2), (3, 3) on the ground while black answers in (0, 1),
		// (0, 2), (0, 3).
		play("00011102220333");
		assertEquals("won Ann", events.get(events.size() - 1));

		// a space diagonal: the fourth white bead at (3,3,3)
		setUp();
		place(white, 0, 0, 0);
		place(white, 1, 1, 1);
		place(white, 2, 2, 2);
		// Black fills column (3, 3) up to y 2 so the next bead there drops to y 3, and fills the
		// columns beneath white's floating beads. No move has been played yet, so it is white's
		// turn.
		place(black, 1, 0, 1);
		place(black, 2, 0, 2);
		place(black, 2, 1, 2);
		place(black, 3, 0, 3);
		place(black, 3, 1, 3);
		place(black, 3, 2, 3);
		play("33");
		assertEquals("won Ann", events.get(events.size() - 1));
		assertEquals(4, winningFields.iterator().next().length);
	}

	@Test
	public void oneBeadCanCompleteSeveralLines() {
		// White holds three fields on each of two ground lines through (0, 0, 0), so the single
		// bead there completes both.
		for (int i = 1; i < 4; i++) {
			place(white, i, 0, 0);
			place(white, 0, 0, i);
		}
		play("00");

		assertEquals(2, winningFields.size());
	}

	@Test
	public void playIsIgnoredOnAFullColumnAndWhenStoppedOrFinished() {
		// Four beads fill column (0, 0), so a fifth is ignored and the count stays 4.
		play("00000000");
		play("00");
		assertEquals(4, game.getNumberOfBeads());

		// After stop() a move leaves the board untouched; the same holds after a win.
		game.stop();
		play("11");
		assertNull(game.getField(1, 0, 1).getPlayer());

		setUp();
		play("00330133023303");
		assertTrue(game.isFinished());
		play("22");
		assertNull(game.getField(2, 0, 2).getPlayer());
	}

	@Test
	public void theSixtyFourthBeadWithoutALineIsATie() {
		play(TIE_MOVES);

		assertEquals("tie", events.get(events.size() - 1));
		assertFalse(events.toString().contains("won"));
		assertTrue(game.isFinished());
		// All 64 moves of TIE_MOVES are counted, matching MAX_NUMBER_OF_BEADS.
		assertEquals(Game.MAX_NUMBER_OF_BEADS, game.getNumberOfBeads());
	}

	@Test
	public void freeFieldsHoldOneFieldPerOpenColumnHighestValueFirst() {
		// With column (0, 0) full, each of the other 15 columns gives its lowest free field, all
		// at y 0. The list is sorted by value, from 7 down to 4.
		play("00000000");

		List<Field> free = game.getFreeFields();

		assertEquals(15, free.size());
		assertEquals(7, free.get(0).getValue());
		assertEquals(4, free.get(free.size() - 1).getValue());
		for (Field field : free) {
			assertTrue(field.getY() == 0 && !(field.getX() == 0 && field.getZ() == 0));
		}
	}

	@Test
	public void evaluateRatesLinesForTheComputerAgainstTheHuman() {
		// three computer beads on a space diagonal with its fourth cell empty
		place(black, 0, 0, 0);
		place(black, 1, 1, 1);
		place(black, 2, 2, 2);
		assertEquals(30, game.evaluate());

		// two human beads with two empty cells in a line
		place(white, 0, 3, 0);
		place(white, 1, 3, 0);
		// Two white beads in a line at y 3 lower the score from 30 to 29, and a third brings it to
		// 0.
		assertEquals(29, game.evaluate());

		// three human beads and a gap
		place(white, 2, 3, 0);
		assertEquals(0, game.evaluate());
	}

	@Test
	public void theTimerTicksAndRunningOutLetsTheOtherPlayerWin() {
		// The game from setUp has already logged "started", so the list is cleared before the
		// timed game starts.
		events.clear();
		game = newGame(new Game(10000, new Player[] { white, black }));
		// A 10-second timer ticks as it starts and then every second, so 2500 ms yields ticks for
		// 10, 9 and 8.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals("[started, tick 10, tick 9, tick 8]", events.toString());

		// pausing keeps the remaining time
		game.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		game.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals("tick 7", events.get(events.size() - 1));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		// Time runs out on white's turn, and the callback names the other player, CPU.
		assertEquals("time over CPU", events.get(events.size() - 1));
		assertTrue(game.isFinished());
	}

	@Test
	public void aGameWithOrWithoutATimerSurvivesAJsonRoundTrip() throws Exception {
		game = newGame(new Game(60000, new Player[] { white, black }));
		// White lands at (0, 0, 0), (1, 0, 0) and (2, 0, 0), and black at (3, 0, 3), (3, 1, 3) and
		// (3, 2, 3): six beads in all.
		play("003310332033");

		JSONObject json = game.toJson();
		// Reparsing the JSON text exercises real serialization rather than reusing the same
		// object.
		Game restored = new Game(new JSONObject(json.toString()));

		assertEquals(6, restored.getNumberOfBeads());
		assertEquals("Ann", restored.getPlayers()[0].getName());
		assertSame(Player.Color.BLACK, restored.getPlayers()[1].getColor());
		assertFalse(restored.getPlayers()[1].isHuman());
		assertEquals("Ann", restored.getField(2, 0, 0).getPlayer().getName());
		assertEquals("CPU", restored.getField(3, 2, 3).getPlayer().getName());
		assertNull(restored.getField(3, 3, 3).getPlayer());
		assertEquals(7, restored.getField(0, 0, 0).getValue());
		assertEquals(json.toString(), restored.toJson().toString());

		// the restored game plays on: white's fourth bead completes the line through its restored beads
		game = newGame(restored);
		play("30");
		assertEquals("won Ann", events.get(events.size() - 1));
		assertEquals(4, winningFields.iterator().next().length);

		Game untimed = new Game(new Player[] { white, black });
		// A game without a timer must also reproduce its JSON exactly after a round trip.
		assertEquals(untimed.toJson().toString(), new Game(untimed.toJson()).toJson().toString());
	}
}
