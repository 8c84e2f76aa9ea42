/*
 * Holds the state and rules of a two-player game on a 4x4x4 grid: each bead drops to the lowest
 * empty cell of a chosen column, and four in a row on any of the 76 lines wins. Events go to a
 * GameListener. A move enters through play, which places the bead and asks getWinnerFields for
 * completed lines. It then ends the game as a win or tie, or hands over the turn and restarts the
 * optional CountDownTimer. The bead count is the shared state that decides whose turn it is, so
 * play, doSimulatedMove and undoSimulatedMove all move it. evaluate and the simulated moves let a
 * caller score hypothetical boards without notifying the listener, and toJson and the JSON
 * constructor save and restore a game.
 */
package de.seldania.sf3d.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the timer's tick and finish callbacks itself, since every timer is created with this
 * game as its listener.
 */
public class Game implements CountDownTimer.CountDownListener {

	/**
	 * initFields, checkWinner and getWinnerFields use the literal index 3 and four fixed cells per
	 * line, so they only match the board when SIZE is 4.
	 */
	public static final int SIZE = 4;

	/**
	 * 64 cells; when numberOfBeads reaches this value the board is full and play reports a tie.
	 */
	public static final int MAX_NUMBER_OF_BEADS = SIZE * SIZE * SIZE;

	/**
	 * play and start call the listener without a null check, so one must be set before either; the
	 * timer callbacks skip it when it is null.
	 */
	public static interface GameListener {
		void onBeadPlayed(Field field);

		/**
		 * Called after each move that neither wins nor ties, with the player who moves next.
		 */
		void onPlayerChanged(Player player);

		void onTimerTick(long millisUntilFinished);

		/**
		 * winningFields holds every completed four-cell line, so one bead that closes two lines
		 * delivers two arrays.
		 */
		void onGameWon(Player winner, Collection<Field[]> winningFields);

		void onTieGame();

		/**
		 * The player passed is the one not on the move when the time ran out, as chosen in
		 * onFinish.
		 */
		void onTimeOver(Player player);

		void onGameStarted(Player currentPlayer);
	}

	/**
	 * Null until setGameListener is called, and the JSON constructor leaves it null as well.
	 */
	private GameListener listener;

	/**
	 * Indexed [x][y][z], where y is the height: beads fill each (x, z) column from y = 0 upward,
	 * as getY finds.
	 */
	private Field[][][] fields = new Field[SIZE][SIZE][SIZE];

	/**
	 * True between start or resume and stop, pause or a timeout; play ignores moves while it is
	 * false.
	 */
	private boolean running;

	/**
	 * Set by a win, a tie or a timeout and cleared only by start; play ignores moves while it is
	 * true.
	 */
	private boolean finished;

	private Player[] players;

	/**
	 * Null when the game was built without a time interval, or restored from JSON without a timer
	 * entry, so every use is guarded.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Counts beads placed by play or doSimulatedMove; its parity selects the player on the move,
	 * and reaching 64 signals a full board.
	 */
	private int numberOfBeads = 0;

	/**
	 * Gives each turn a timer of the given interval that calls back onTick and onFinish. players
	 * is kept as given and needs two entries, because turns are chosen by index 0 and 1.
	 */
	public Game(long timeInterval, Player[] players) {
		countDownTimer = new CountDownTimer(timeInterval, this);
		this.players = players;
		initFields();
	}

	/**
	 * Builds a game without a time limit; countDownTimer stays null.
	 */
	public Game(Player[] players) {
		this.players = players;
		initFields();
	}

	/**
	 * Fills all 64 cells with fresh empty Field objects. It passes 7 for the eight corner cells
	 * and the eight inner cells (indices 1 or 2 on every axis) and 4 for the rest. Example:
	 * (0,0,0) and (1,2,1) get 7, while (0,1,0) and (1,1,0) get 4.
	 */
	private void initFields() {
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				for (int k = 0; k < SIZE; k++) {
					if (i == 0 || i == 3) {
						if (j == 0 || j == 3) {
							if (k == 0 || k == 3) {
								fields[i][j][k] = new Field(i, j, k, 7);
							} else {
								fields[i][j][k] = new Field(i, j, k, 4);
							}
						} else {
							fields[i][j][k] = new Field(i, j, k, 4);
						}
					} else {
						if (j == 0 || j == 3) {
							fields[i][j][k] = new Field(i, j, k, 4);
						} else {
							if (k == 0 || k == 3) {
								fields[i][j][k] = new Field(i, j, k, 4);
							} else {
								fields[i][j][k] = new Field(i, j, k, 7);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Drops the bead count and writes new cells into the same array. running, finished and the
	 * timer are left as they were, and Field objects obtained earlier no longer belong to the
	 * board.
	 */
	public void reset() {
		numberOfBeads = 0;
		initFields();
	}

	/**
	 * Returns the live array, not a copy, so writes through it change the game directly.
	 */
	public Field[][][] getFields() {
		return fields;
	}

	/**
	 * @return Die Felder, auf die als nächstes gesetzt werden darf.
	 */
	public List<Field> getFreeFields() {
		// Takes at most one candidate per column. For column (i, j), read as (x, z), getY gives
		// the lowest empty layer, and full columns (y = -1) are skipped. The list therefore has up
		// to 16 entries and is empty on a full board.
		ArrayList<Field> freeFields = new ArrayList<Field>();
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				int y = getY(i, j);
				if (y != -1) {
					freeFields.add(fields[i][y][j]);
				}
			}
		}
		// The result follows Field's natural ordering rather than the scan order.
		Collections.sort(freeFields);
		return freeFields;
	}

	public GameListener getGameListener() {
		return listener;
	}

	public void setGameListener(GameListener listener) {
		this.listener = listener;
	}

	/**
	 * Restores a game saved by toJson. It always expects exactly two players and one entry per
	 * cell; a game without a timer was saved without a countDownTimer object. The running flag
	 * stays false, so start or resume is needed before play accepts moves.
	 */
	public Game(JSONObject json) throws JSONException {
		if (json.has("countDownTimer")) {
			countDownTimer = new CountDownTimer(
				json.getJSONObject("countDownTimer"),
				this
			);
		}
		// Restoring the count also restores whose turn it is, since getCurrentPlayer derives the
		// turn from its parity.
		numberOfBeads = json.getInt("numberOfBeads");
		// player1 becomes index 0, which moves whenever the count is even.
		players = new Player[2];
		players[0] = new Player(json.getJSONObject("player1"));
		players[1] = new Player(json.getJSONObject("player2"));
		finished = json.getBoolean("finished");

		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				for (int k = 0; k < SIZE; k++) {
					// Each cell is read from a key such as 1-2-3 for x = 1, y = 2, z = 3, the same
					// scheme toJson writes.
					fields[i][j][k] = new Field(
						json.getJSONObject(i + "-" + j + "-" + k)
					);
					// Lines are found by comparing players with ==, so a bead gets the game's own player.
					Player player = fields[i][j][k].getPlayer();
					if (player != null) {
						// A bead whose color matches neither player is given to players[1].
						fields[i][j][k].setPlayer(player.getColor() == players[0].getColor() ? players[0] : players[1]);
					}
				}
			}
		}
	}

	public Player[] getPlayers() {
		return players;
	}

	/**
	 * There is no bounds check, so indices outside 0..3 throw ArrayIndexOutOfBoundsException.
	 */
	public Field getField(int x, int y, int z) {
		return fields[x][y][z];
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * @return true, wenn das Spiel unentschieden ist, sonst false
	 */
	public boolean checkTieGame() {
		// Only counts beads. A full board that also holds a line still returns true, so play tests
		// for a win before comparing the count.
		return numberOfBeads == MAX_NUMBER_OF_BEADS;
	}

	/**
	 * @return true, wenn Gewinner feststeht, sonst false.
	 */
	public boolean checkWinner() {
		// Tests all 76 lines and returns on the first one whose four cells hold the same Player
		// object, compared by reference. Empty cells never match because each cell is checked for
		// null first. This loop covers the 48 straight lines, one along each axis for every (i,
		// j).
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {

				// Komplett x
				if (fields[0][i][j].getPlayer() != null &&
					fields[1][i][j].getPlayer() != null &&
					fields[2][i][j].getPlayer() != null &&
					fields[3][i][j].getPlayer() != null &&
					fields[0][i][j].getPlayer() == fields[1][i][j].getPlayer() &&
					fields[1][i][j].getPlayer() == fields[2][i][j].getPlayer() &&
					fields[2][i][j].getPlayer() == fields[3][i][j].getPlayer()) {
					return true;
				}
				// Komplett y
				if (fields[i][0][j].getPlayer() != null &&
					fields[i][1][j].getPlayer() != null &&
					fields[i][2][j].getPlayer() != null &&
					fields[i][3][j].getPlayer() != null &&
					fields[i][0][j].getPlayer() == fields[i][1][j].getPlayer() &&
					fields[i][1][j].getPlayer() == fields[i][2][j].getPlayer() &&
					fields[i][2][j].getPlayer() == fields[i][3][j].getPlayer()) {
					return true;
				}
				// Komplett z
				if (fields[i][j][0].getPlayer() != null &&
					fields[i][j][1].getPlayer() != null &&
					fields[i][j][2].getPlayer() != null &&
					fields[i][j][3].getPlayer() != null &&
					fields[i][j][0].getPlayer() == fields[i][j][1].getPlayer() &&
					fields[i][j][1].getPlayer() == fields[i][j][2].getPlayer() &&
					fields[i][j][2].getPlayer() == fields[i][j][3].getPlayer()) {
					return true;
				}
			}
		}

		// Diagonal x
		for (int i = 0; i < SIZE; i++) {

			// Plane x = i holds two diagonals, (i,0,0) to (i,3,3) and (i,0,3) to (i,3,0). The next
			// two loops do the same for planes y = i and z = i, making 24 face diagonals in all.
			if (fields[i][0][0].getPlayer() != null &&
				fields[i][1][1].getPlayer() != null &&
				fields[i][2][2].getPlayer() != null &&
				fields[i][3][3].getPlayer() != null &&
				fields[i][0][0].getPlayer() == fields[i][1][1].getPlayer() &&
				fields[i][1][1].getPlayer() == fields[i][2][2].getPlayer() &&
				fields[i][2][2].getPlayer() == fields[i][3][3].getPlayer()) {
				return true;
			}

			if (fields[i][0][3].getPlayer() != null &&
				fields[i][1][2].getPlayer() != null &&
				fields[i][2][1].getPlayer() != null &&
				fields[i][3][0].getPlayer() != null &&
				fields[i][0][3].getPlayer() == fields[i][1][2].getPlayer() &&
				fields[i][1][2].getPlayer() == fields[i][2][1].getPlayer() &&
				fields[i][2][1].getPlayer() == fields[i][3][0].getPlayer()) {
				return true;
			}
		}

		// Diagonal y
		for (int i = 0; i < SIZE; i++) {
			if (fields[0][i][0].getPlayer() != null &&
				fields[1][i][1].getPlayer() != null &&
				fields[2][i][2].getPlayer() != null &&
				fields[3][i][3].getPlayer() != null &&
				fields[0][i][0].getPlayer() == fields[1][i][1].getPlayer() &&
				fields[1][i][1].getPlayer() == fields[2][i][2].getPlayer() &&
				fields[2][i][2].getPlayer() == fields[3][i][3].getPlayer()) {
				return true;
			}
			if (fields[0][i][3].getPlayer() != null &&
				fields[1][i][2].getPlayer() != null &&
				fields[2][i][1].getPlayer() != null &&
				fields[3][i][0].getPlayer() != null &&
				fields[0][i][3].getPlayer() == fields[1][i][2].getPlayer() &&
				fields[1][i][2].getPlayer() == fields[2][i][1].getPlayer() &&
				fields[2][i][1].getPlayer() == fields[3][i][0].getPlayer()) {
				return true;
			}
		}

		// Diagonal z
		for (int i = 0; i < SIZE; i++) {

			if (fields[0][0][i].getPlayer() != null &&
				fields[1][1][i].getPlayer() != null &&
				fields[2][2][i].getPlayer() != null &&
				fields[3][3][i].getPlayer() != null &&
				fields[0][0][i].getPlayer() == fields[1][1][i].getPlayer() &&
				fields[1][1][i].getPlayer() == fields[2][2][i].getPlayer() &&
				fields[2][2][i].getPlayer() == fields[3][3][i].getPlayer()) {
				return true;
			}
			if (fields[0][3][i].getPlayer() != null &&
				fields[1][2][i].getPlayer() != null &&
				fields[2][1][i].getPlayer() != null &&
				fields[3][0][i].getPlayer() != null &&
				fields[0][3][i].getPlayer() == fields[1][2][i].getPlayer() &&
				fields[1][2][i].getPlayer() == fields[2][1][i].getPlayer() &&
				fields[2][1][i].getPlayer() == fields[3][0][i].getPlayer()) {
				return true;
			}
		}

		// Körperdiagonalen
		if (fields[0][0][0].getPlayer() != null &&
			fields[1][1][1].getPlayer() != null &&
			fields[2][2][2].getPlayer() != null &&
			fields[3][3][3].getPlayer() != null &&
			fields[0][0][0].getPlayer() == fields[1][1][1].getPlayer() &&
			fields[1][1][1].getPlayer() == fields[2][2][2].getPlayer() &&
			fields[2][2][2].getPlayer() == fields[3][3][3].getPlayer()) {
			return true;
		}
		// The four space diagonals join opposite corners: (0,0,0)-(3,3,3), (3,0,0)-(0,3,3),
		// (3,0,3)-(0,3,0) and (3,3,0)-(0,0,3).
		if (fields[3][0][0].getPlayer() != null &&
			fields[2][1][1].getPlayer() != null &&
			fields[1][2][2].getPlayer() != null &&
			fields[0][3][3].getPlayer() != null &&
			fields[3][0][0].getPlayer() == fields[2][1][1].getPlayer() &&
			fields[2][1][1].getPlayer() == fields[1][2][2].getPlayer() &&
			fields[1][2][2].getPlayer() == fields[0][3][3].getPlayer()) {
			return true;
		}
		if (fields[3][0][3].getPlayer() != null &&
			fields[2][1][2].getPlayer() != null &&
			fields[1][2][1].getPlayer() != null &&
			fields[0][3][0].getPlayer() != null &&
			fields[3][0][3].getPlayer() == fields[2][1][2].getPlayer() &&
			fields[2][1][2].getPlayer() == fields[1][2][1].getPlayer() &&
			fields[1][2][1].getPlayer() == fields[0][3][0].getPlayer()) {
			return true;
		}
		if (fields[3][3][0].getPlayer() != null &&
			fields[2][2][1].getPlayer() != null &&
			fields[1][1][2].getPlayer() != null &&
			fields[0][0][3].getPlayer() != null &&
			fields[3][3][0].getPlayer() == fields[2][2][1].getPlayer() &&
			fields[2][2][1].getPlayer() == fields[1][1][2].getPlayer() &&
			fields[1][1][2].getPlayer() == fields[0][0][3].getPlayer()) {
			return true;
		}
		// Reached only when none of the 76 lines is complete, which includes an empty board.
		return false;
	}

	/**
	 * Scores one line from the non-human side and returns the new total. Three own beads and one
	 * gap add 30, three human beads and one gap subtract 30, and two beads of one side with two
	 * gaps give plus or minus 1. A line with beads of both players, a full line or one with three
	 * or more gaps leaves the total unchanged. Example: empty 1, device 3, human 0 turns a rating
	 * of 5 into 35.
	 */
	private static int rate(int rating, int countEmpty, int countDevice, int countHuman) {
		if (countDevice == 3 && countEmpty == 1) {
			rating += 30;
		} else if (countHuman == 3 && countEmpty == 1) {
			rating -= 30;
		} else if (countDevice == 2 && countEmpty == 2) {
			rating += 1;
		} else if (countHuman == 2 && countEmpty == 2) {
			rating -= 1;
		}
		return rating;
	}

	/**
	 * Sums rate over all 76 lines, so a positive result favours the player whose isHuman is false.
	 * Beads count as they stand on the board, including simulated ones. Example: if the only beads
	 * are three computer beads on one straight line with its fourth cell empty, that line gives
	 * +30. Every other line holds at most one of those beads and adds nothing, so the total is 30.
	 */
	public int evaluate() {

		// Bewertungspunktzahl
		int rating = 0;

		// Anzahl der leeren Felder in der betrachteten Reihe.
		int countEmpty = 0;

		// Anzahl der Steine des Menschen in der betrachteten Reihe.
		int countHuman = 0;

		// Anzahl der Steine des Computers in der betrachteten Reihe.
		int countDevice = 0;

		// Reihe x

		for (int i = 0; i < SIZE; i++) {
			// The innermost index k varies, so each (i, j) gives the line along the third index.
			// The next two blocks vary i and then j, covering the 48 straight lines together.
			for (int j = 0; j < SIZE; j++) {
				for (int k = 0; k < SIZE; k++) {
					if (fields[i][j][k].getPlayer() == null) {
						countEmpty++;
						// Three gaps already rule out every case in rate, so the scan of this line
						// stops early; the partial counts still reach rate but add nothing.
						if (countEmpty > 2) break;
					} else {
						if (fields[i][j][k].getPlayer().isHuman()) {
							countHuman++;
						} else {
							countDevice++;
						}
					}
				}
				// The counters are cleared after every line so that the next line starts from
				// zero.
				rating = rate(rating, countEmpty, countDevice, countHuman);
				countEmpty = 0;
				countHuman = 0;
				countDevice = 0;
			}
		}
		// Reihe y
		for (int j = 0; j < SIZE; j++) {
			for (int k = 0; k < SIZE; k++) {
				for (int i = 0; i < SIZE; i++) {
					if (fields[i][j][k].getPlayer() == null) {
						countEmpty++;
						if (countEmpty > 2) break;
					} else {
						if (fields[i][j][k].getPlayer().isHuman()) {
							countHuman++;
						} else {
							countDevice++;
						}
					}
				}
				rating = rate(rating, countEmpty, countDevice, countHuman);
				countEmpty = 0;
				countHuman = 0;
				countDevice = 0;
			}
		}
		// Reihe z
		for (int k = 0; k < SIZE; k++) {
			for (int i = 0; i < SIZE; i++) {
				for (int j = 0; j < SIZE; j++) {
					if (fields[i][j][k].getPlayer() == null) {
						countEmpty++;
						if (countEmpty > 2) break;
					} else {
						if (fields[i][j][k].getPlayer().isHuman()) {
							countHuman++;
						} else {
							countDevice++;
						}
					}
				}
				rating = rate(rating, countEmpty, countDevice, countHuman);
				countEmpty = 0;
				countHuman = 0;
				countDevice = 0;
			}
		}

		// Reihen diagonal x;
		for (int i = 0; i < SIZE; i++) {
			// Plane y = i, first the diagonal where x equals z, then the one where z = 3 - x. The
			// following blocks take planes z = i and x = i in the same way.
			for (int j = 0; j < SIZE; j++) {
				if (fields[j][i][j].getPlayer() == null) {
					countEmpty++;
					// This break leaves only the j loop, so the rating and reset below still run
					// for the line.
					if (countEmpty > 2) break;
				} else {
					if (fields[j][i][j].getPlayer().isHuman()) {
						countHuman++;
					} else {
						countDevice++;
					}
				}
			}
			rating = rate(rating, countEmpty, countDevice, countHuman);
			countEmpty = 0;
			countHuman = 0;
			countDevice = 0;

			for (int j = 0; j < SIZE; j++) {
				if (fields[j][i][(SIZE - j) - 1].getPlayer() == null) {
					countEmpty++;
					if (countEmpty > 2) break;
				} else {
					if (fields[j][i][(SIZE - j) - 1].getPlayer().isHuman()) {
						countHuman++;
					} else {
						countDevice++;
					}
				}
			}
			rating = rate(rating, countEmpty, countDevice, countHuman);
			countEmpty = 0;
			countHuman = 0;
			countDevice = 0;
		}

		// Reihen diagonal y
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (fields[j][j][i].getPlayer() == null) {
					countEmpty++;
					if (countEmpty > 2) break;
				} else {
					if (fields[j][j][i].getPlayer().isHuman()) {
						countHuman++;
					} else {
						countDevice++;
					}
				}
			}
			rating = rate(rating, countEmpty, countDevice, countHuman);
			countEmpty = 0;
			countHuman = 0;
			countDevice = 0;

			for (int j = 0; j < SIZE; j++) {
				if (fields[j][(SIZE - j) - 1][i].getPlayer() == null) {
					countEmpty++;
					if (countEmpty > 2) break;
				} else {
					if (fields[j][(SIZE - j) - 1][i].getPlayer().isHuman()) {
						countHuman++;
					} else {
						countDevice++;
					}
				}
			}
			rating = rate(rating, countEmpty, countDevice, countHuman);
			countEmpty = 0;
			countHuman = 0;
			countDevice = 0;
		}

		// Reihen diagonal z
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (fields[i][j][j].getPlayer() == null) {
					countEmpty++;
					if (countEmpty > 2) break;
				} else {
					if (fields[i][j][j].getPlayer().isHuman()) {
						countHuman++;
					} else {
						countDevice++;
					}
				}
			}
			rating = rate(rating, countEmpty, countDevice, countHuman);
			countEmpty = 0;
			countHuman = 0;
			countDevice = 0;

			for (int j = 0; j < SIZE; j++) {
				if (fields[i][j][(SIZE - j) - 1].getPlayer() == null) {
					countEmpty++;
					if (countEmpty > 2) break;
				} else {
					if (fields[i][j][(SIZE - j) - 1].getPlayer().isHuman()) {
						countHuman++;
					} else {
						countDevice++;
					}
				}
			}
			rating = rate(rating, countEmpty, countDevice, countHuman);
			countEmpty = 0;
			countHuman = 0;
			countDevice = 0;
		}

		// Reihe Körperdiagonalen
		for (int i = 0; i < SIZE; i++) {
			// The four space diagonals follow, one loop each: (i,i,i), (3-i,i,3-i), (i,i,3-i) and
			// (3-i,i,i) as i runs from 0 to 3.
			if (fields[i][i][i].getPlayer() == null) {
				countEmpty++;
				if (countEmpty > 2) break;
			} else {
				if (fields[i][i][i].getPlayer().isHuman()) {
					countHuman++;
				} else {
					countDevice++;
				}
			}
		}
		rating = rate(rating, countEmpty, countDevice, countHuman);
		countEmpty = 0;
		countHuman = 0;
		countDevice = 0;

		for (int i = 0; i < SIZE; i++) {
			if (fields[(SIZE - i) - 1][i][(SIZE - i) - 1].getPlayer() == null) {
				countEmpty++;
				if (countEmpty > 2) break;
			} else {
				if (fields[(SIZE - i) - 1][i][(SIZE - i) - 1].getPlayer().isHuman()) {
					countHuman++;
				} else {
					countDevice++;
				}
			}
		}
		rating = rate(rating, countEmpty, countDevice, countHuman);
		countEmpty = 0;
		countHuman = 0;
		countDevice = 0;

		for (int i = 0; i < SIZE; i++) {
			if (fields[i][i][(SIZE - i) - 1].getPlayer() == null) {
				countEmpty++;
				if (countEmpty > 2) break;
			} else {
				if (fields[i][i][(SIZE - i) - 1].getPlayer().isHuman()) {
					countHuman++;
				} else {
					countDevice++;
				}
			}
		}
		rating = rate(rating, countEmpty, countDevice, countHuman);
		countEmpty = 0;
		countHuman = 0;
		countDevice = 0;

		for (int i = 0; i < SIZE; i++) {
			if (fields[(SIZE - i) - 1][i][i].getPlayer() == null) {
				countEmpty++;
				if (countEmpty > 2) break;
			} else {
				if (fields[(SIZE - i) - 1][i][i].getPlayer().isHuman()) {
					countHuman++;
				} else {
					countDevice++;
				}
			}
		}
		rating = rate(rating, countEmpty, countDevice, countHuman);
		countEmpty = 0;
		countHuman = 0;
		countDevice = 0;

		// Only lines with three beads of one side and a gap, or two beads and two gaps,
		// contribute, so an empty board scores 0.
		return rating;
	}

	/**
	 * Uses the same 76 lines as checkWinner but collects every complete line instead of stopping
	 * at the first. Each array lists its four cells in order along the line, and the list is empty
	 * when nobody has won. play relies on this method so that the listener receives every winning
	 * line.
	 */
	public List<Field[]> getWinnerFields() {
		List<Field[]> winningFieldsList = new LinkedList<Field[]>();
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {

				// Komplett x
				if (fields[0][i][j].getPlayer() != null &&
					fields[1][i][j].getPlayer() != null &&
					fields[2][i][j].getPlayer() != null &&
					fields[3][i][j].getPlayer() != null &&
					fields[0][i][j].getPlayer() == fields[1][i][j].getPlayer() &&
					fields[1][i][j].getPlayer() == fields[2][i][j].getPlayer() &&
					fields[2][i][j].getPlayer() == fields[3][i][j].getPlayer()) {
					Field[] winner =
						new Field[] {
							fields[0][i][j],
							fields[1][i][j],
							fields[2][i][j],
							fields[3][i][j]
					};
					winningFieldsList.add(winner);
				}
				// Komplett y
				if (fields[i][0][j].getPlayer() != null &&
					fields[i][1][j].getPlayer() != null &&
					fields[i][2][j].getPlayer() != null &&
					fields[i][3][j].getPlayer() != null &&
					fields[i][0][j].getPlayer() == fields[i][1][j].getPlayer() &&
					fields[i][1][j].getPlayer() == fields[i][2][j].getPlayer() &&
					fields[i][2][j].getPlayer() == fields[i][3][j].getPlayer()) {
					Field[] winner =
						new Field[] {
							fields[i][0][j],
							fields[i][1][j],
							fields[i][2][j],
							fields[i][3][j]
					};
					winningFieldsList.add(winner);
				}
				// Komplett z
				if (fields[i][j][0].getPlayer() != null &&
					fields[i][j][1].getPlayer() != null &&
					fields[i][j][2].getPlayer() != null &&
					fields[i][j][3].getPlayer() != null &&
					fields[i][j][0].getPlayer() == fields[i][j][1].getPlayer() &&
					fields[i][j][1].getPlayer() == fields[i][j][2].getPlayer() &&
					fields[i][j][2].getPlayer() == fields[i][j][3].getPlayer()) {
					Field[] winner =
						new Field[] {
							fields[i][j][0],
							fields[i][j][1],
							fields[i][j][2],
							fields[i][j][3]
					};
					winningFieldsList.add(winner);
				}
			}
		}

		// Face diagonals for planes x = i, y = i and z = i share this one loop. Arrays appear in
		// scan order: straight lines first, then face diagonals, then space diagonals.
		for (int i = 0; i < SIZE; i++) {

			// Diagonal x
			if (fields[i][0][0].getPlayer() != null &&
				fields[i][1][1].getPlayer() != null &&
				fields[i][2][2].getPlayer() != null &&
				fields[i][3][3].getPlayer() != null &&
				fields[i][0][0].getPlayer() == fields[i][1][1].getPlayer() &&
				fields[i][1][1].getPlayer() == fields[i][2][2].getPlayer() &&
				fields[i][2][2].getPlayer() == fields[i][3][3].getPlayer()) {
				Field[] winner =
					new Field[] {
						fields[i][0][0],
						fields[i][1][1],
						fields[i][2][2],
						fields[i][3][3]
				};
				winningFieldsList.add(winner);
			}

			if (fields[i][0][3].getPlayer() != null &&
				fields[i][1][2].getPlayer() != null &&
				fields[i][2][1].getPlayer() != null &&
				fields[i][3][0].getPlayer() != null &&
				fields[i][0][3].getPlayer() == fields[i][1][2].getPlayer() &&
				fields[i][1][2].getPlayer() == fields[i][2][1].getPlayer() &&
				fields[i][2][1].getPlayer() == fields[i][3][0].getPlayer()) {
				Field[] winner =
					new Field[] {
						fields[i][0][3],
						fields[i][1][2],
						fields[i][2][1],
						fields[i][3][0]
				};
				winningFieldsList.add(winner);
			}

			// Diagonal y
			if (fields[0][i][0].getPlayer() != null &&
				fields[1][i][1].getPlayer() != null &&
				fields[2][i][2].getPlayer() != null &&
				fields[3][i][3].getPlayer() != null &&
				fields[0][i][0].getPlayer() == fields[1][i][1].getPlayer() &&
				fields[1][i][1].getPlayer() == fields[2][i][2].getPlayer() &&
				fields[2][i][2].getPlayer() == fields[3][i][3].getPlayer()) {
				Field[] winner =
					new Field[] {
						fields[0][i][0],
						fields[1][i][1],
						fields[2][i][2],
						fields[3][i][3]
				};
				winningFieldsList.add(winner);
			}
			if (fields[0][i][3].getPlayer() != null &&
				fields[1][i][2].getPlayer() != null &&
				fields[2][i][1].getPlayer() != null &&
				fields[3][i][0].getPlayer() != null &&
				fields[0][i][3].getPlayer() == fields[1][i][2].getPlayer() &&
				fields[1][i][2].getPlayer() == fields[2][i][1].getPlayer() &&
				fields[2][i][1].getPlayer() == fields[3][i][0].getPlayer()) {
				Field[] winner =
					new Field[] {
						fields[0][i][3],
						fields[1][i][2],
						fields[2][i][1],
						fields[3][i][0]
				};
				winningFieldsList.add(winner);
			}

			// Diagonal z
			if (fields[0][0][i].getPlayer() != null &&
				fields[1][1][i].getPlayer() != null &&
				fields[2][2][i].getPlayer() != null &&
				fields[3][3][i].getPlayer() != null &&
				fields[0][0][i].getPlayer() == fields[1][1][i].getPlayer() &&
				fields[1][1][i].getPlayer() == fields[2][2][i].getPlayer() &&
				fields[2][2][i].getPlayer() == fields[3][3][i].getPlayer()) {
				Field[] winner =
					new Field[] {
						fields[0][0][i],
						fields[1][1][i],
						fields[2][2][i],
						fields[3][3][i]
				};
				winningFieldsList.add(winner);
			}
			if (fields[0][3][i].getPlayer() != null &&
				fields[1][2][i].getPlayer() != null &&
				fields[2][1][i].getPlayer() != null &&
				fields[3][0][i].getPlayer() != null &&
				fields[0][3][i].getPlayer() == fields[1][2][i].getPlayer() &&
				fields[1][2][i].getPlayer() == fields[2][1][i].getPlayer() &&
				fields[2][1][i].getPlayer() == fields[3][0][i].getPlayer()) {
				Field[] winner =
					new Field[] {
						fields[0][3][i],
						fields[1][2][i],
						fields[2][1][i],
						fields[3][0][i]
				};
				winningFieldsList.add(winner);
			}
		}

		// Körperdiagonalen

		if (fields[0][0][0].getPlayer() != null &&
			fields[1][1][1].getPlayer() != null &&
			fields[2][2][2].getPlayer() != null &&
			fields[3][3][3].getPlayer() != null &&
			fields[0][0][0].getPlayer() == fields[1][1][1].getPlayer() &&
			fields[1][1][1].getPlayer() == fields[2][2][2].getPlayer() &&
			fields[2][2][2].getPlayer() == fields[3][3][3].getPlayer()) {
			Field[] winner =
				new Field[] {
					fields[0][0][0],
					fields[1][1][1],
					fields[2][2][2],
					fields[3][3][3]
			};
			winningFieldsList.add(winner);
		}
		if (fields[3][0][0].getPlayer() != null &&
			fields[2][1][1].getPlayer() != null &&
			fields[1][2][2].getPlayer() != null &&
			fields[0][3][3].getPlayer() != null &&
			fields[3][0][0].getPlayer() == fields[2][1][1].getPlayer() &&
			fields[2][1][1].getPlayer() == fields[1][2][2].getPlayer() &&
			fields[1][2][2].getPlayer() == fields[0][3][3].getPlayer()) {
			Field[] winner =
				new Field[] {
					fields[3][0][0],
					fields[2][1][1],
					fields[1][2][2],
					fields[0][3][3]
			};
			winningFieldsList.add(winner);
		}
		if (fields[3][0][3].getPlayer() != null &&
			fields[2][1][2].getPlayer() != null &&
			fields[1][2][1].getPlayer() != null &&
			fields[0][3][0].getPlayer() != null &&
			fields[3][0][3].getPlayer() == fields[2][1][2].getPlayer() &&
			fields[2][1][2].getPlayer() == fields[1][2][1].getPlayer() &&
			fields[1][2][1].getPlayer() == fields[0][3][0].getPlayer()) {
			Field[] winner =
				new Field[] {
					fields[3][0][3],
					fields[2][1][2],
					fields[1][2][1],
					fields[0][3][0]
			};
			winningFieldsList.add(winner);
		}
		if (fields[3][3][0].getPlayer() != null &&
			fields[2][2][1].getPlayer() != null &&
			fields[1][1][2].getPlayer() != null &&
			fields[0][0][3].getPlayer() != null &&
			fields[3][3][0].getPlayer() == fields[2][2][1].getPlayer() &&
			fields[2][2][1].getPlayer() == fields[1][1][2].getPlayer() &&
			fields[1][1][2].getPlayer() == fields[0][0][3].getPlayer()) {
			Field[] winner =
				new Field[] {
					fields[3][3][0],
					fields[2][2][1],
					fields[1][1][2],
					fields[0][0][3]
			};
			winningFieldsList.add(winner);
		}

		return winningFieldsList;
	}

	public int getNumberOfBeads() {
		return numberOfBeads;
	}

	/**
	 * Even counts select players[0] and odd counts players[1]; after three beads it is
	 * players[1]'s turn.
	 */
	public Player getCurrentPlayer() {
		return players[numberOfBeads % 2];
	}

	/**
	 * The player not on the move; after three beads this is players[0].
	 */
	public Player getOtherPlayer() {
		return players[(numberOfBeads + 1) % 2];
	}

	/**
	 * True when any cell of column (x, z) is empty, which matches getY(x, z) != -1.
	 */
	public boolean isFieldFree(int x, int z) {
		boolean free = false;
		for (int i = 0; i < SIZE; i++) {
			if (fields[x][i][z].getPlayer() == null) {
				free = true;
				break;
			}
		}
		return free;

	}

	/**
	 * Returns the lowest empty layer of column (x, z), or -1 when all four are taken. Example:
	 * beads at y = 0 and y = 1 give 2, the layer where play puts the next bead in that column.
	 */
	public int getY(int x, int z) {
		int freeLayer = -1;
		for (int i = 0; i < SIZE; i++) {
			if (fields[x][i][z].getPlayer() == null) {
				freeLayer = i;
				break;
			}
		}
		return freeLayer;

	}

	/**
	 * Places a bead for the player on the move and advances the count. It skips the running check,
	 * the listener and the win or tie handling of play, so a caller can look ahead with evaluate
	 * or checkWinner. The cell is used as given, with no check that it is empty or lowest in its
	 * column; getFreeFields yields cells that are both.
	 */
	public void doSimulatedMove(Field field) {
		field.setPlayer(getCurrentPlayer());
		numberOfBeads++;
	}

	/**
	 * Reverses doSimulatedMove by clearing the cell and lowering the count, which hands the turn
	 * back. Moves must be taken back in reverse order; otherwise the count falls out of step with
	 * the board.
	 */
	public void undoSimulatedMove(Field field) {
		field.setPlayer(null);
		numberOfBeads--;
	}

	/**
	 * Only x and z are used, so the bead drops to the lowest free layer of that column whatever
	 * the given field's y.
	 */
	public void play(Field field) {
		play(field.getX(), field.getZ());
	}

	/**
	 * Synchronized on the game, so two calls to play cannot place beads at the same time. The call
	 * is ignored when the game is finished, not running, or the column is full.
	 */
	public synchronized void play(int x, int z) {
		if (!finished && running) {
			int y = getY(x, z);
			if (y != -1) {
				Field field = fields[x][y][z];
				field.setPlayer(getCurrentPlayer());
				// onBeadPlayed comes before onGameWon, onTieGame or onPlayerChanged for the same
				// move.
				listener.onBeadPlayed(field);
				Collection<Field[]> winningFieldsList = getWinnerFields();
				if (!winningFieldsList.isEmpty()) {
					finished = true;
					listener.onGameWon(getCurrentPlayer(), winningFieldsList);
				} else if (++numberOfBeads == MAX_NUMBER_OF_BEADS) {
					// The bead count advances unless the bead won, so after a win getCurrentPlayer
					// still returns the player who placed the last bead, which is the winner passed
					// to onGameWon. Counted here, the 64th bead without a line ends in a tie.
					finished = true;
					listener.onTieGame();
				} else {
					if (countDownTimer != null) {
						// The timer restarts for the next turn only after a move that ends
						// nothing.
						countDownTimer.restart();
					}
					// The count has already been incremented, so this passes the player who moves
					// next.
					listener.onPlayerChanged(getCurrentPlayer());
				}
			}
		}
	}

	/**
	 * Does nothing if the game is already running. It clears finished, so an ended game can be
	 * started again on the existing board, for instance after reset. The listener is told the
	 * player whose turn the bead count gives.
	 */
	public void start() {
		if (!running) {
			running = true;
			finished = false;
			listener.onGameStarted(getCurrentPlayer());
			if (countDownTimer != null) {
				countDownTimer.start();
			}
		}
	}

	/**
	 * Cancels the timer, whereas pause only pauses it for a later resume.
	 */
	public void stop() {
		if (running) {
			running = false;
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
		}
	}

	public void pause() {
		if (running) {
			running = false;
			if (countDownTimer != null) {
				countDownTimer.pause();
			}
		}
	}

	/**
	 * Sets running without touching finished, so a finished game still refuses moves after resume.
	 */
	public void resume() {
		if (!running) {
			running = true;
			if (countDownTimer != null) {
				countDownTimer.resume();
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (millisUntilFinished >= 0 && listener != null) {
			listener.onTimerTick(millisUntilFinished);
		}
	}

	@Override
	public void onFinish() {
		running = false;
		finished = true;
		if (listener != null) {
			listener.onTimeOver(getOtherPlayer());
		}
	}

	/**
	 * Writes the count, both players, finished, the timer if there is one, and one entry per cell
	 * under keys such as 0-3-2. Neither running nor the listener is stored.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("numberOfBeads", numberOfBeads);
		json.put("player1", players[0].toJson());
		json.put("player2", players[1].toJson());
		json.put("finished", finished);
		if (countDownTimer != null) {
			json.put("countDownTimer", countDownTimer.toJson());
		}
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				for (int k = 0; k < SIZE; k++) {
					json.put(i + "-" + j + "-" + k, fields[i][j][k].toJson());
				}
			}
		}
		return json;
	}
}
