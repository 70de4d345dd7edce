/*
 * Box styles, parsed with upper-cased valueOf from config and commands.
 */
package net.dralavel.mysterybox;

enum Style{

	CSGO,COD
}
