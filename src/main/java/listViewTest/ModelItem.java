package listViewTest;

/**
 * Pairs a model's display name with its id, like MakeItem does for makes.
 */
public class ModelItem {
	String modelName;
	String modelId;

	public ModelItem() {
	}

	public String getModelId() {
		return modelId;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	@Override
	public String toString() {
		return modelName;
	}
}
