package z_Utilities;

/**
 * The plugins that share these utilities.
 */
public enum BurgerPlugins {
	BURGER_HUD
}
