// Shows how far the current upload has got.
function fileProgress(name, percent) {
    document.getElementById('progress').innerHTML = '<div>' + name + '：' + percent + '%</div>';
}
