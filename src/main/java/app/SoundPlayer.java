/*
 * Plays four WAV resources through MMAPI players, each created, realized and prefetched on first
 * use and then reused. Every play method first stops whichever of the other three players is in
 * the STARTED state, so only one sound is heard at a time. It then stops its own player if it
 * already exists and starts it. The virus sound loops without end until stopped, and release frees
 * only that player.
 */
package app;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

final class SoundPlayer implements PlayerListener {
	private Player tapPlayer;
	private Player gameOverPlayer;
	private Player levelCompletePlayer;
	private Player virusPlayer;

	public SoundPlayer(StartMidlet midlet) {
	}

	public final void playTap() {
		try {
			if (virusPlayer != null
					&& virusPlayer.getState() == Player.STARTED) {
				virusPlayer.stop();
			}

			if (gameOverPlayer != null
					&& gameOverPlayer.getState() == Player.STARTED) {
				gameOverPlayer.stop();
			}

			if (levelCompletePlayer != null
					&& levelCompletePlayer.getState() == Player.STARTED) {
				levelCompletePlayer.stop();
			}

			// The first call builds the player from the class resource; later calls stop it before
			// start.
			if (tapPlayer == null) {
				try {
					tapPlayer = Manager
							.createPlayer(this.getClass()
									.getResourceAsStream("/" + "buttonTap.wav"),
									"audio/x-wav");
					if (tapPlayer != null) {
						tapPlayer.setLoopCount(1);
						tapPlayer.realize();
						tapPlayer.prefetch();
					}
				} catch (Exception ex) {
				}
			} else {
				tapPlayer.stop();
			}
			tapPlayer.start();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void playGameOver() {
		try {
			if (tapPlayer != null && tapPlayer.getState() == Player.STARTED) {
				tapPlayer.stop();
			}

			if (virusPlayer != null
					&& virusPlayer.getState() == Player.STARTED) {
				virusPlayer.stop();
			}

			if (levelCompletePlayer != null
					&& levelCompletePlayer.getState() == Player.STARTED) {
				levelCompletePlayer.stop();
			}

			if (gameOverPlayer == null) {
				try {
					gameOverPlayer = Manager.createPlayer(this.getClass()
							.getResourceAsStream("/" + "gameOver.wav"),
							"audio/x-wav");
					if (gameOverPlayer != null) {
						gameOverPlayer.setLoopCount(1);
						gameOverPlayer.realize();
						gameOverPlayer.prefetch();
					}
				} catch (Exception ex) {
				}
			} else {
				gameOverPlayer.stop();
			}
			gameOverPlayer.start();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void playLevelComplete() {
		try {
			if (tapPlayer != null && tapPlayer.getState() == Player.STARTED) {
				tapPlayer.stop();
			}

			if (virusPlayer != null
					&& virusPlayer.getState() == Player.STARTED) {
				virusPlayer.stop();
			}

			if (gameOverPlayer != null
					&& gameOverPlayer.getState() == Player.STARTED) {
				gameOverPlayer.stop();
			}
			System.out.println("1111111111111111");
			if (levelCompletePlayer == null) {
				System.out.println("in load LEVVVVVVVVVVVVVVVV");
				try {
					levelCompletePlayer = Manager.createPlayer(this.getClass()
							.getResourceAsStream("/" + "LEVELCOMPLETE.wav"),
							"audio/x-wav");
					if (levelCompletePlayer != null) {
						levelCompletePlayer.setLoopCount(1);
						levelCompletePlayer.realize();
						levelCompletePlayer.prefetch();
					}
				} catch (Exception ex) {
				}
			} else {
				levelCompletePlayer.stop();
			}
			levelCompletePlayer.start();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void playVirus() {
		try {

			if (tapPlayer != null && tapPlayer.getState() == Player.STARTED) {
				tapPlayer.stop();
			}

			if (levelCompletePlayer != null
					&& levelCompletePlayer.getState() == Player.STARTED) {
				levelCompletePlayer.stop();
			}

			if (gameOverPlayer != null
					&& gameOverPlayer.getState() == Player.STARTED) {
				gameOverPlayer.stop();
			}
			System.out.println("1111111111111111");
			if (virusPlayer == null) {
				try {
					virusPlayer = Manager.createPlayer(this.getClass()
							.getResourceAsStream("/" + "Virus.wav"),
							"audio/x-wav");
					if (virusPlayer != null) {
						// A loop count of -1 makes MMAPI repeat the sound until stop() is called.
						virusPlayer.setLoopCount(-1);
						virusPlayer.realize();
						virusPlayer.prefetch();
					}
				} catch (Exception ex) {
				}
			} else {
				virusPlayer.stop();
			}
			virusPlayer.start();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final void playerUpdate(Player player, String event, Object eventData) {
	}

	/**
	 * Stops and deallocates the virus player and nulls the field, so the next playVirus builds it
	 * again; with no player it returns at once.
	 */
	public final void release() {
		try {
			if (this.virusPlayer == null) {
				return;
			}
			this.virusPlayer.stop();
			this.virusPlayer.deallocate();
			this.virusPlayer = null;
		} catch (MediaException exception) {
			exception.printStackTrace();
		}
	}

}
