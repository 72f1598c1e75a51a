/*
 * Drives the SyraLio plugin end to end. Before each test a new Server in a fresh temporary folder
 * loads the plugin from plugin.yml on the test class path and enables it. Tests then feed console
 * lines through run: players join, type commands, ticks pass, and time, light and biomes are set.
 * The show line prints a player's bars. Assertions look for text in that printed output and in the
 * config.yml the plugin writes.
 */
package com.SyraLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Runs the plugin as the stand-in server loads it from plugin.yml, through console lines.
 */
class SyraLioPluginTest {

	/**
	 * Expected text puts this before the words, so a match also checks that the words are bold.
	 */
	static final String BOLD = ChatColor.BOLD.toString();

	/**
	 * JUnit gives each test a new empty folder, so config.yml is absent until the plugin's enable
	 * writes it.
	 */
	@TempDir
	File folder;
	/**
	 * Receives everything the server and the players print; run empties it first, so each call
	 * sees only its own lines.
	 */
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	Server server;
	Path config;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		// Creates the main class named in plugin.yml and calls onEnable, so each test starts with
		// the plugin enabled and no one online.
		server.load(getClass().getClassLoader());
		// The data folder is the plugins folder under the server folder, plus the name from
		// plugin.yml.
		config = folder.toPath().resolve("plugins/SyraLio/config.yml");
	}

	/** Runs the console lines and returns what they printed. */
	String run(String... lines) {
		output.reset();
		// console catches any failure and prints one could-not-run line, so later lines still run
		// and a test can look for that text.
		for (String line : lines) server.console(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	@Test
	void enableWritesDefaultsAndLaterStartKeepsTheFile() throws Exception {
		// Written during start, before any console line.
		assertEquals("HUD_UPDATE_RATE: 1\ndebug: false\n", Files.readString(config));
		Files.writeString(config, "HUD_UPDATE_RATE: 40\ndebug: true\n");
		// reload disables the plugin and enables it again from the same class loader, so the
		// edited file is read; the 40-tick answer and the disabling broadcast show that both
		// values were taken.
		run("reload", "join ALEX op", "tick 5");
		assertTrue(run("ALEX /hudUpdateRate").contains("once every 40 ticks"));
		assertTrue(run("reload").contains("[broadcast] " + ChatColor.DARK_RED + "SyraLio: disabling"));
	}

	@Test
	void debugSyraLioTogglesTheDisablingBroadcast() {
		assertFalse(run("join ALEX", "tick 5", "reload").contains("[broadcast]"));
		assertTrue(run("tick 5", "ALEX /debugSyraLio").contains("Debug is now on."));
		assertTrue(run("reload").contains("[broadcast] " + ChatColor.DARK_RED + "SyraLio: disabling"));
	}

	@Test
	void disableRemovesBarsAndPlayersWithoutDataAreToldToRelog() {
		assertTrue(run("join ALEX", "ALEX /hud", "tick 25", "show ALEX").contains("boss bar: "));
		assertFalse(run("reload", "show ALEX").contains("boss bar: "));
		// ALEX joined before the reload, and the reloaded plugin is expected to ask for a re-log
		// within 1200 ticks.
		assertTrue(run("tick 1200").contains("Please re-log to repair."));
		// Neither command may throw for a player without data, since a throw would print could not
		// run.
		assertFalse(run("ALEX /hud", "quit ALEX").contains("could not run"));
	}

	@Test
	void clockColourIsSavedOnQuitAndRestoredOnJoin() throws Exception {
		run("join ALEX", "ALEX /hud", "ALEX /hud clock color", "ALEX /hud clock color", "quit ALEX");
		// getUniqueId uses only the name, so this Player with no world has the same id as the
		// joined ALEX.
		UUID id = new Player("ALEX", false, null).getUniqueId();
		// Seven element flags, then 0, then the clock colour's ordinal: two presses from the start
		// give GREEN.
		assertTrue(Files.readString(config).contains(id + ": true,true,true,true,true,true,true,0," + ChatColor.GREEN.ordinal() + ","));
		// The world clock stands at 25, within the first 1000 ticks, which reads 6 am.
		assertTrue(run("join ALEX", "tick 25", "show ALEX").contains(ChatColor.GREEN + BOLD + "6 am"));
		run("ALEX /hud clock color", "reload");
		// One more press gives LIGHT_PURPLE, saved by the disable half of reload without a quit.
		assertTrue(Files.readString(config).contains(id + ": true,true,true,true,true,true,true,0," + ChatColor.LIGHT_PURPLE.ordinal() + ","));
	}

	@Test
	void lightColourIsRestoredOnJoinAndCyclesOnFromThere() {
		run("join ALEX", "ALEX /hud", "ALEX /hud light color", "ALEX /hud light color", "ALEX /hud light color", "quit ALEX");
		// ALEX stands at 0 64 0, where an unset block gives light 15, so progress is 15 / 15 =
		// 1.0.
		assertTrue(run("join ALEX", "tick 25", "show ALEX").contains("boss bar: YELLOW 1.0"));
		// Sky 7 and block 0 give level 7; across these tests the expected progress is the level
		// over 15.
		assertTrue(run("light 0 64 0 7 0", "tick", "show ALEX").contains("boss bar: PURPLE"));
		assertTrue(run("ALEX /hud light color", "show ALEX").contains("boss bar: BLUE"));
		assertTrue(run("ALEX /hud light color", "show ALEX").contains("boss bar: RED"));
	}

	@Test
	void colourCommandShowsTheNewTextAtOnce() {
		// At a rate of 200 the loop does not refresh after time 13000, so only the colour command
		// can bring up 7 pm.
		run("join ALEX op", "ALEX /hud", "ALEX /hudUpdateRate 200", "tick 45", "time 13000", "tick 1");
		assertTrue(run("ALEX /hud clock color", "show ALEX").contains(ChatColor.GRAY + BOLD + "7 pm"));
	}

	@Test
	void hudUpdateRateIsForOperatorsAndRestartsTheLoopAtTheNewRate() throws Exception {
		assertTrue(run("join BOB", "BOB /hudUpdateRate 5").contains("for server operators only"));
		run("join ALEX op", "ALEX /hud", "ALEX /hudUpdateRate 200", "tick 45", "time 13000");
		assertTrue(Files.readString(config).contains("HUD_UPDATE_RATE: 200"));
		// 199 ticks after the time change the text still reads 6 am; the 200th tick, one full
		// interval, shows 7 pm.
		assertTrue(run("tick 199", "show ALEX").contains("6 am"));
		assertTrue(run("tick 1", "show ALEX").contains("7 pm"));
	}

	@ParameterizedTest
	@CsvSource({ "0, false", "1, true", "1800, true", "1801, false", "abc, false", "99999999999, false" })
	void hudUpdateRateTakesOneTo1800(String rate, boolean taken) {
		assertTrue(run("join ALEX op", "ALEX /hudUpdateRate " + rate).contains(taken ? "now updates every" : "between 1 and 1800"));
	}

	@ParameterizedTest
	@CsvSource({ "0, 6 am", "6000, 12 pm", "12000, 6 pm", "13000, 7 pm", "18000, 12 am", "23000, 5 am" })
	void clockShowsTheWorldTimeOnA12HourClock(String time, String clock) {
		assertTrue(run("join ALEX", "ALEX /hud", "tick 25", "time " + time, "tick", "show ALEX").contains(BOLD + clock + " "));
	}

	@Test
	void hudTurnsTheBarOnAndOff() {
		assertFalse(run("join ALEX", "tick 25", "show ALEX").contains("boss bar: "));
		assertTrue(run("ALEX /hud", "tick", "show ALEX").contains("boss bar: "));
		assertFalse(run("ALEX /hud", "show ALEX").contains("boss bar: "));
	}

	@Test
	void locationMovesTheHudToTheActionBarAndBack() {
		String shown = run("join ALEX", "ALEX /hud location", "tick 25", "show ALEX");
		assertFalse(shown.contains("boss bar: WHITE"));
		assertTrue(shown.contains("action bar: ") && shown.contains("Light: 15"));
		assertTrue(run("ALEX /hud location", "tick", "show ALEX").contains("boss bar: WHITE"));
	}

	@Test
	void hudLoopShowsWhereThePlayerIs() {
		// Blocks are found by flooring, so 10.5 70 -3.2 gives 10 70 -4, which the biome and light
		// lines target; light max(4, 9) = 9 gives progress 9 / 15 = 0.6.
		run("join ALEX", "ALEX /hud", "tp ALEX 10.5 70 -3.2 EAST", "biome 10 -4 DESERT", "light 10 70 -4 4 9", "tick 25");
		String shown = run("show ALEX");
		assertTrue(shown.contains("boss bar: WHITE 0.6 "));
		assertTrue(shown.contains(BOLD + "EAST") && shown.contains(BOLD + "DESERT") && shown.contains("X: 10 Y: 70 Z: -4"));
	}

	@Test
	void elementsToggleOffAndOn() {
		run("join ALEX", "ALEX /hud", "tick 25");
		// ALEX is at X 0, so X: 0 is in the text only while coords are shown.
		assertFalse(run("ALEX /hud coords", "tick", "show ALEX").contains("X: 0"));
		assertTrue(run("ALEX /hud coords", "tick", "show ALEX").contains("X: 0"));
	}

	@Test
	void lightTypeCyclesSkyBlockAndAll() {
		run("join ALEX", "light 0 64 0 2 12", "ALEX /hud", "tick 25");
		String shown = run("ALEX /hud light type", "tick", "show ALEX");
		// Sky light 2 over 15 is 0.1333…, matched by its first digits 0.13; block light 12 over 15
		// gives 0.8.
		assertTrue(shown.contains("Sky Light") && shown.contains("boss bar: RED 0.13"));
		shown = run("ALEX /hud light type", "tick", "show ALEX");
		assertTrue(shown.contains("Block Light") && shown.contains("boss bar: WHITE 0.8"));
		assertTrue(run("ALEX /hud light type").contains("All Light"));
	}

	@Test
	void otherWordsGetTheHelpLines() {
		// help is not an option word, and the whole output, join included, is expected to be three
		// lines.
		assertEquals(3, run("join ALEX", "ALEX /hud help").lines().count());
	}

	@Test
	void colourCycleWrapsFromYellowToAqua() {
		// cycleColor works without the player, so null is passed.
		SyraLioPlayerData pd = new SyraLioPlayerData(null);
		assertEquals(ChatColor.AQUA, pd.cycleColor(ChatColor.YELLOW));
		assertEquals(ChatColor.BLACK, pd.cycleColor(ChatColor.AQUA));
		// A format code such as BOLD is outside the cycle, and the cycle restarts at AQUA.
		assertEquals(ChatColor.AQUA, pd.cycleColor(ChatColor.BOLD));
	}

	@Test
	void isIntegerTakesAnOptionalMinusAndDigitsOnly() {
		assertTrue(SyraLioCommands.isInteger("-12"));
		// The 20-digit value is all digits but larger than any long; a lone minus, a plus sign and
		// a leading space are refused too.
		assertFalse(SyraLioCommands.isInteger("12345678901234567890") || SyraLioCommands.isInteger("") || SyraLioCommands.isInteger("-") || SyraLioCommands.isInteger("+5") || SyraLioCommands.isInteger(" 5"));
	}
}
