package co.midalor.xmlscene.view.impl;

/**
 * The header row of a group in a DynamicGroup tableview; laid out as a cell.
 */
public class PTableViewHeaderBuilder extends PTableViewCellBuilder {
}
