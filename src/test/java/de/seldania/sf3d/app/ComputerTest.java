/*
 * Checks the computer opponent of the easy, medium and hard game screens. Each test sets up a
 * position on the Game model, opens the screen on it and taps one column for the human, then lets
 * the main looper run without simulated time passing until the computer's bead shows on the model.
 */
package de.seldania.sf3d.app;

import static de.seldania.sf3d.app.Driver.await;
import static de.seldania.sf3d.app.Driver.prefs;
import static de.seldania.sf3d.app.Driver.prepared;
import static de.seldania.sf3d.app.Driver.startGame;
import static de.seldania.sf3d.app.Driver.tapColumn;
import static de.seldania.sf3d.app.Driver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.seldania.sf3d.R;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComputerTest {

	private final Player human = new Player(Player.Color.WHITE, "Ann", true);
	private final Player computer = new Player(Player.Color.BLACK, "CPU", false);

	@Test
	public void theComputerTakesItsWinningFieldAndTheLossIsSaved() {
		// Moves alternate from the human: the human holds (0,0,0), (1,0,1) and (1,0,3), and the
		// computer holds (3,0,1), (3,0,2) and (3,0,3), so (3,0,0) completes the computer's row.
		Game game = prepared(new Game(300000, new Player[] { human, computer }), new int[] { 0, 0, 0 },
				new int[] { 3, 0, 1 }, new int[] { 1, 0, 1 }, new int[] { 3, 0, 2 }, new int[] { 1, 0, 3 },
				new int[] { 3, 0, 3 });
		MediumGameActivity activity = startGame(MediumGameActivity.class, game);

		tapColumn(activity, 2, 2);
		await(game::isFinished);

		assertSame(computer, game.getField(3, 0, 0).getPlayer());
		assertEquals(activity.getString(R.string.loser_title), text(activity.winnerScene, "winnerTitleText"));
		assertEquals(1, prefs().getInt(ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_LOST, 0));
		// (0 for a computer win + 64 - 7 beads) x 3 on medium
		assertEquals(171, prefs().getInt(ScoreFour3DApplication.PREF_SCORE, 0));
	}

	@Test
	public void theComputerBlocksTheHumansLine() {
		// The human holds (0,0,0) and (1,0,0); the tap at (2,0) makes three along x, which is open
		// only at (3,0,0).
		Game game = prepared(new Game(300000, new Player[] { human, computer }), new int[] { 0, 0, 0 },
				new int[] { 3, 0, 3 }, new int[] { 1, 0, 0 }, new int[] { 3, 1, 3 });
		HardGameActivity activity = startGame(HardGameActivity.class, game);

		tapColumn(activity, 2, 0);
		// Four prepared beads plus the human's and the computer's make six.
		await(() -> game.getNumberOfBeads() == 6);

		assertSame(computer, game.getField(3, 0, 0).getPlayer());
	}

	@Test
	public void theMediumComputerAnswersByItsSearch() {
		Game game = new Game(300000, new Player[] { human, computer });
		MediumGameActivity activity = startGame(MediumGameActivity.class, game);

		tapColumn(activity, 1, 1);
		await(() -> game.getNumberOfBeads() == 2);

		assertSame(human, game.getCurrentPlayer());
		assertTrue(game.isRunning());
	}

	@Test
	public void theEasyComputerOpensOnAValuableField() {
		// The computer is the first player here, so it moves as the screen starts, with no tap.
		Game game = new Game(300000, new Player[] { new Player(Player.Color.WHITE, "CPU", false),
				new Player(Player.Color.BLACK, "Ann", true) });
		startGame(EasyGameActivity.class, game);

		await(() -> game.getNumberOfBeads() == 1);

		Field played = null;
		// A first bead lands on the bottom layer, so only y 0 is searched; if none were found,
		// played would stay null and the assertion would throw.
		for (int x = 0; x < 4; x++) {
			for (int z = 0; z < 4; z++) {
				if (game.getField(x, 0, z).getPlayer() != null) {
					played = game.getField(x, 0, z);
				}
			}
		}
		assertEquals(7, played.getValue());
	}
}
