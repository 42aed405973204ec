/*
 * Counts down registered work steps and fills a progress bar as they complete: add() totals the
 * steps up front, and each load() advances the bar by one step.
 */
package de.prineria.heroes5designer;

import javax.swing.JProgressBar;

public class LoadProgress {

	private JProgressBar progressBar;
	private int maxCount = 0;
	private int count = 0;

	public LoadProgress(JProgressBar jProgressBar) {
		this.progressBar = jProgressBar;
	}

	public void add(int steps) {
		count += steps;
		// maxCount is reset to the running count, so every add() must come before the first
		// load().
		maxCount = count;
	}

	public void load() {
		count--;
		if (maxCount == 0) {
			progressBar.setValue(progressBar.getMaximum());
		} else {
			double range = progressBar.getMaximum() - progressBar.getMinimum();
			// With 4 steps on a 0-100 bar, the first load() leaves count 3, giving value 75, which
			// is shown as 100 - 75 = 25.
			int value = (int) (count / (double) maxCount * range + progressBar
					.getMinimum());
			value = progressBar.getMaximum() - value;
			progressBar.setValue(value);
		}
		progressBar.repaint();
	}

	public void finish() {
		progressBar.firePropertyChange("finish", false, true);
	}
}
