package it.gmariotti.cardslib.library.prototypes;

/**
 * Stands in for the card library's list object: one child row of a card with a list.
 */
public class ListObject {
}
